/*
 * Holds the intent extra key used to pass a food or sport note id.
 */
package qmw.app.constant;

public class IntentConstant {

	/**
	 * 详情参数名
	 */
	public static final class IntentNoteDetail {
		public static final String FOODORSPORTNOTEID = "foodOrSportNoteId";

	}
}
