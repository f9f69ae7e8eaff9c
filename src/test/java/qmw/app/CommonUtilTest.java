/*
 * Checks two static helpers of CommonUtil: the test that flags text containing certain
 * punctuation, and the look-ups against the local t_rule table. Rules are written straight into
 * SQLite through the app's open helper, so each look-up reads exactly what the test stored.
 */
package qmw.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import qmw.app.common.util.CommonUtil;
import qmw.app.db.SQLiteOpenHelp;

/**
 * The cross-script check and the local rule table.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonUtilTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void crossScriptSymbolsAsciiAndFullWidthAreFlagged() {
		// Most risky samples pair an ASCII symbol with its full-width form. The safe samples
		// include null, empty and blank text, which must answer false without throwing.
		for (String risky : new String[] { "a!b", "a！b", "#1", "＃1", "$5", "￥5", "50%", "５０％", "a^b", "等等……", "a&b",
				"※", "a*b", "2×3", "(a)", "（a）", "a_b", "a——b", "a+b", "a＋b", "a|b", "§1" }) {
			assertTrue(risky, CommonUtil.hasCrossScriptRisk(risky));
		}
		for (String safe : new String[] { null, "", "   ", "今天吃了燕麦", "a-b", "a@b", "a…b" }) {
			assertFalse(String.valueOf(safe), CommonUtil.hasCrossScriptRisk(safe));
		}
	}

	@Test
	public void theRuleTableIsEmptyUntilARuleIsStored() {
		// With no rows stored, validateTableValue answers true, and a single stored rule turns the
		// answer to false.
		assertTrue(CommonUtil.validateTableValue("t_rule", null, context));
		addRule("saveNote", "D02901", "D01302", 5);
		assertFalse(CommonUtil.validateTableValue("t_rule", null, context));
	}

	@Test
	public void theScoreComesFromTheUsableUndeletedRuleOfTheRequest() {
		// Each of the first two saveNote rules differs from the matching one in one column, the
		// status or the delete flag, so the empty answer shows that both columns must match. The
		// saveShare rule shows that apiUrl selects the rule.
		addRule("saveNote", "D02902", "D01302", 7);
		addRule("saveNote", "D02901", "D01301", 8);
		addRule("saveShare", "D02901", "D01302", 9);
		assertEquals("", CommonUtil.searchScoreByCon("saveNote", context));
		addRule("saveNote", "D02901", "D01302", 5);
		assertEquals("5", CommonUtil.searchScoreByCon("saveNote", context));
		assertEquals("9", CommonUtil.searchScoreByCon("saveShare", context));
	}

	/**
	 * Opens a new helper for each call and closes it afterwards. The values are bound as
	 * arguments, not spliced into the SQL text.
	 */
	private void addRule(String apiUrl, String status, String isDelete, int value) {
		SQLiteOpenHelp help = new SQLiteOpenHelp(context);
		SQLiteDatabase db = help.getWritableDatabase();
		db.execSQL("insert into t_rule (apiUrl, fk_status, isDelete, ruleValue) values (?, ?, ?, ?)",
				new Object[] { apiUrl, status, isDelete, value });
		help.close();
	}
}
