package ixmetix.gui.trace;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Helper class to write the trace module output directly into a file.
 *
 */
public class TestProtocolOutputTrace extends Trace
{
	private PrintWriter pw;

	private String filePath;

	// collects output until a file has been opened by print
	private String tmpStr = "";

	public TestProtocolOutputTrace(String fp) throws FileNotFoundException
	{
		// filePath always ends in the system's separator, so "logs" becomes "logs/" on Linux.
		if (fp.endsWith(File.separator))
		{
			filePath = fp;
		}
		else
		{
			filePath = fp + File.separator;
		}
		File f = new File(fp);
		if (!f.exists())
		{
			// Only the last directory level is created, from the path as given.
			f.mkdir();
		}
	}

	public void println(String msg)
	{
		// Until print opens a file, all output is buffered in tmpStr.
		if (pw != null)
			pw.println(msg);
		else
			tmpStr = tmpStr + msg + "\n";
	}

	public void printmsg(int severity, String message, String modulname)
	{
		// No trace level filter applies here; the message is padded to 60 characters.
		String s = String.format("\t\t[%1$d] %2$-60s [%3$s]", severity, message, modulname);
		if (pw != null)
			pw.println(s);
		else
			tmpStr = tmpStr + s + "\n";
	}

	/**
	 * msg names the file as filePath + msg + ".txt"; PrintWriter empties an existing file before
	 * the buffered text is written. The previous file is closed, and every line is flushed.
	 */
	public void print(String msg)
	{
		File f = new File(filePath + msg + ".txt");
		if (!f.exists())
		{
			try
			{
				f.createNewFile();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		try
		{
			if (pw != null)
				pw.close();
			pw = new PrintWriter(new FileOutputStream(f), true);
			if (pw != null)
				pw.print(tmpStr);
			pw.flush();
			tmpStr = "";
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
		}
	}

}
