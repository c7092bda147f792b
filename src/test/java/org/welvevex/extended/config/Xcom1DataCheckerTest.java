/*
 * Tests use Xcom1DataChecker only through DataChecker, building fake installs of empty files under
 * a JUnit temporary folder. The file and folder names come by reflection from the checker's
 * private static arrays, so the tests follow those lists. Each test lays out an install with
 * layOut, calls checkWithPath on the returned path and compares all three result fields with
 * assertResult.
 */
package org.welvevex.extended.config;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Checks the jobs of Xcom1DataChecker through DataChecker, on installs laid out in a temporary
 * folder from the checker's own name lists.
 */
class Xcom1DataCheckerTest
{
	/** The folder that each test lays its install out in. */
	@TempDir
	File tempDir;
	
	/** The checker under test, held as its callers hold it. */
	private final DataChecker checker = new Xcom1DataChecker();
	
	@Test
	void checkWithPathAcceptsAFullInstallWithoutMarkers() throws Exception
	{
		// With every subfolder and only the common files, the install is still expected to be
		// usable, with the guessed release "1.0?".
		assertResult(true, "1.0?", "Unknown (without sound)", this.checker.checkWithPath(layOut(subfolders(), names("CommonFiles"))));
	}
	
	@Test
	void dirChecklistNamesTheRequiredSubfolders() throws Exception
	{
		// Compared as sets, so the order and duplicates in CommonDirs do not matter.
		assertEquals(new HashSet<String>(names("CommonDirs")), this.checker.getDirChecklist());
	}
	
	@Test
	void installDirIsUFO()
	{
		assertEquals("UFO", this.checker.getInstallDir());
	}
	
	@Test
	void missingPathIsAnInvalidLocation()
	{
		// This child of the temporary folder is never created.
		assertResult(false, "(null)", "Invalid location", this.checker.checkWithPath(new File(this.tempDir, "absent").getPath()));
	}
	
	@Test
	void missingSubfolderIsIncomplete() throws Exception
	{
		Set<String> subfolders = subfolders();
		// Whichever subfolder the HashSet yields first is dropped, so any single missing one must
		// fail the check.
		String missing = subfolders.iterator().next();
		subfolders.remove(missing);
		// The common and 1.0 marker files are present, so only the missing subfolder can make the
		// check fail.
		String install = layOut(subfolders, names("CommonFiles", "V10Files"));
		
		assertResult(false, "(null)", "Incomplete installation", this.checker.checkWithPath(install));
		
		// A regular file in the subfolder's place cannot be listed.
		new File(install, missing).createNewFile();
		// Same install as above, now with a plain file under the missing subfolder's name.
		assertResult(false, "(null)", "Incomplete installation", this.checker.checkWithPath(install));
	}
	
	@Test
	void missingCommonFileIsIncomplete() throws Exception
	{
		List<String> files = names("CommonFiles", "V10Files");
		// removeAll with a singleton drops every copy of the first name, even if it appears in
		// both arrays, where remove(Object) would drop only one.
		files.removeAll(Collections.singleton(files.get(0)));
		
		assertResult(false, "(null)", "Incomplete installation", this.checker.checkWithPath(layOut(subfolders(), files)));
	}
	
	@Test
	void eachReleaseIsNamedByTheFirstMarkerSetFound() throws Exception
	{
		// Each install adds a marker set to the one before, so the newest release must win.
		assertResult(true, "1.0", "DOS Version", this.checker.checkWithPath(layOut(subfolders(), names("CommonFiles", "V10Files"))));
		assertResult(true, "1.4", "DOS Version", this.checker.checkWithPath(layOut(subfolders(), names("V14Files"))));
		assertResult(true, "1.4+", "Collector's Edition", this.checker.checkWithPath(layOut(subfolders(), names("VCEFiles"))));
	}
	
	@Test
	void upperCaseFileNamesOnDiskStillMatch() throws Exception
	{
		List<String> files = new ArrayList<String>();
		// Upper-casing the common files as well as the markers checks that case is ignored both
		// for completeness and for choosing the release.
		for(String name : names("CommonFiles", "VCEFiles"))
			files.add(name.toUpperCase());
		
		assertResult(true, "1.4+", "Collector's Edition", this.checker.checkWithPath(layOut(subfolders(), files)));
	}
	
	/**
	 * Reads the named private name arrays of Xcom1DataChecker, in order, into one list.
	 */
	private static List<String> names(String... fields) throws Exception
	{
		List<String> names = new ArrayList<String>();
		for(String fieldName : fields)
		{
			Field field = Xcom1DataChecker.class.getDeclaredField(fieldName);
			// setAccessible is needed because the arrays are private, and get(null) works only
			// because they are static. A wrong name throws NoSuchFieldException, which fails the
			// test.
			field.setAccessible(true);
			names.addAll(Arrays.asList((String[]) field.get(null)));
		}
		
		return names;
	}
	
	private Set<String> subfolders()
	{
		// A fresh copy, so tests can remove entries without touching the set the checker returned.
		return new HashSet<String>(this.checker.getDirChecklist());
	}
	
	/**
	 * Adds the given subfolders to the install folder, and the given files to the first of them.
	 */
	private String layOut(Set<String> subfolders, List<String> files) throws IOException
	{
		// Every call in one test writes under this same path, so files from earlier calls remain;
		// mkdirs also creates the install folder itself.
		File install = new File(this.tempDir, this.checker.getInstallDir());
		File filesDir = null;
		for(String subfolder : subfolders)
		{
			File dir = new File(install, subfolder);
			dir.mkdirs();
			// All files go into the first subfolder the set yields.
			if(filesDir == null)
				filesDir = dir;
		}
		
		for(String name : files)
			new File(filesDir, name).createNewFile();
		
		return install.getPath();
	}
	
	private static void assertResult(boolean valid, String version, String description, DataCheckResult result)
	{
		// Checked in order, so the first mismatch ends the test.
		assertEquals(valid, result.isValid());
		assertEquals(version, result.getVersion());
		assertEquals(description, result.getDescription());
	}
}
