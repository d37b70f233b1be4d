package com.bridanor.fortynuclear;

import java.security.Permission;

/** Runs code that ends the process through System.exit, and stops the exit instead. */
@SuppressWarnings("removal")
public class ExitGuard {
	public static class ExitStopped extends SecurityException {
	}

	/** The stopped exit, or null when the code did not call System.exit. */
	public static ExitStopped run(Runnable code) {
		SecurityManager before = System.getSecurityManager();
		// checkExit throws instead of letting the process end. Every other check is let through so
		// the code runs as usual.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int status) {
				throw new ExitStopped();
			}

			@Override
			public void checkPermission(Permission perm) {
			}
		});
		try {
			code.run();
			return null;
		} catch (ExitStopped e) {
			return e;
		} finally {
			// Restored even when the code throws another exception, so later code can exit again.
			System.setSecurityManager(before);
		}
	}
}
