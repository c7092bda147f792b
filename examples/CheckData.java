/*
 * Runs an Xcom1DataChecker on the folder given as the first argument and prints, one per line, the
 * checker's data folder name, its required subfolders and the result's usability, release and
 * description.
 */
import org.welvevex.extended.config.DataCheckResult;
import org.welvevex.extended.config.DataChecker;
import org.welvevex.extended.config.Xcom1DataChecker;

/**
 * Checks the folder named on the command line and prints what the checker says of it.
 * Run after the build: java -cp target/classes examples/CheckData.java DIR
 */
public class CheckData
{
	public static void main(String[] args)
	{
		DataChecker checker = new Xcom1DataChecker();
		// With no argument, args[0] throws ArrayIndexOutOfBoundsException before anything is
		// printed.
		DataCheckResult result = checker.checkWithPath(args[0]);
		
		System.out.println("install folder: " + checker.getInstallDir());
		System.out.println("subfolders: " + checker.getDirChecklist());
		System.out.println("usable: " + result.isValid());
		System.out.println("release: " + result.getVersion());
		System.out.println("description: " + result.getDescription());
	}
}
