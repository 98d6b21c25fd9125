package si.norvarex.gradbenaKnjiga;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.extension.AfterAllCallback;
import org.junit.jupiter.api.extension.BeforeAllCallback;
import org.junit.jupiter.api.extension.ExtensionContext;

/**
 * The book writes next to the working directory (logs, prefs, backups, registration files): what
 * a test class adds there is removed after it.
 */
public class GKDelovnaMapa implements BeforeAllCallback, AfterAllCallback {

	/**
	 * Set in beforeAll for each test class that uses the extension.
	 */
	private Set<String> prej;

	@Override
	public void beforeAll(ExtensionContext context) {
		prej = new HashSet<>(Arrays.asList(new File(".").list()));
	}

	@Override
	public void afterAll(ExtensionContext context) {
		// Only top-level entries are compared, so files added inside directories that already
		// existed stay.
		for (String ime : new File(".").list()) {
			if (!prej.contains(ime)) {
				// deleteQuietly ignores entries that cannot be removed.
				FileUtils.deleteQuietly(new File(ime));
			}
		}
	}
}
