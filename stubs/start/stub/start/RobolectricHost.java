/*
 * Part of the start and of the tests: the host settings that the app needs under Robolectric,
 * which stands in for the phone, and the sign-in stand-in (sign-in is not part of this app).
 */
package stub.start;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.Flags;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

import qmw.lib.common.share.SPUtil;

public class RobolectricHost {

	/**
	 * Lets ActivityGroup host its tabs on SDK 35: LocalActivityManager must not take the sandbox
	 * path for SDK-based contexts.
	 */
	public static void prepare() {
		FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl();
		flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
		ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", flags);
	}

	/** Saves the user id as sign-in does. */
	public static void signIn(String userId) {
		new SPUtil(RuntimeEnvironment.getApplication()).setValue("userId", userId);
	}

	/** Runs the main looper until the condition holds, as replies from the server arrive. */
	public static void waitUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for the screen");
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
