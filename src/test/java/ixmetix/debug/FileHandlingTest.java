/*
 * Exercises FileHandling: saving and reopening assembler source, writing listing and object files
 * named after the opened source, and reading source before anything is opened. The assertions
 * expect opened text to come back with each line ending in \r\n. Several tests use fixed paths,
 * either relative to the working directory or on drive E:.
 */
package ixmetix.debug;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URISyntaxException;

import junit.framework.TestCase;

import ixmetix.Runtime.FileHandling;

public class FileHandlingTest extends TestCase {

	
	public void testSaveListing(){
		FileHandling fh =new FileHandling();
		try {
			fh.saveASMFile("TestFile", "test.asm");
			fh.openASMFile("test.asm");	
			fh.saveListing("0234 TestFile");
			File f =new File("test.lst");
			// The listing is expected beside the opened test.asm, with the .lst suffix in place of
			// .asm.
			if(!f.exists())
				fail("listing was not saved");
		} catch (IOException e) {
			fail(e.getMessage());
		}
		
		
	}
	
	/** A source without the .asm suffix keeps its text; listing and object file go beside it. */
	public void testListingAndObjectNeverOverwriteTheSource() throws IOException {
		File dir = java.nio.file.Files.createTempDirectory("filehandling").toFile();
		FileHandling fh = new FileHandling();
		java.nio.file.Files.write(new File(dir, "prog").toPath(), "HLT".getBytes());
		fh.openASMFile(new File(dir, "prog").getPath());
		fh.saveListing("listing");
		fh.saveOBJFile(new byte[] { 1, 2 });
		assertEquals("HLT\r\n", fh.getASMasString());
		assertEquals("listing", new String(java.nio.file.Files.readAllBytes(new File(dir, "prog.lst").toPath())));
		// The object file holds exactly the bytes passed in, two here.
		assertEquals(2, new File(dir, "prog.obj").length());
	}

	public void testSaveOBJFile(){
		FileHandling fh =new FileHandling();
		try {
			fh.saveASMFile("TestFile", "E:\\test.asm");
			fh.openASMFile("E:\\test.asm");
			byte[] testdata = new byte[4];
			// Values above 127 wrap when cast to byte, so 255, 195 and 128 become -1, -61 and
			// -128; the test checks only that no IOException occurs.
			testdata[0]=(byte) 255;
			testdata[1]=1;
			testdata[2]=(byte) 195;
			testdata[3]=(byte) 128;
		fh.saveOBJFile(testdata);
		
		} catch (IOException e) {
			fail(e.getMessage());
		}
		
		
		
	}
	
	/**
	 * tests opening and saving an ASMFile associated with the class
	 */
	public void testSaveASMFile(){
		FileHandling fh =new FileHandling();
		try {
			//test writing
			fh.saveASMFile("TestFile", "E:\\test.asm");
			
		} catch (IOException e) {
			fail(e.getMessage());
		}
		try{
			// test the file reopening
			 
			 String cont= fh.openASMFile("E:\\test.asm");
			 assertEquals("TestFile\r\n",cont);
			 cont=cont+cont;
			 // This one-argument overload gives no path, so it depends on the source opened just
			 // above; here it saves that content doubled.
			 fh.saveASMFile(cont);
			 
		}catch (IOException e) {
			fail(e.getMessage());
		}
	}
	
	/**
	 * tests the getASMasString
	 */
	public void testGetASMasString(){
		FileHandling fh =new FileHandling();
		boolean wasexception= false;
		try{
			 // A fresh instance has no source opened, so the test passes only if this call throws
			 // IOException.
			 fh.getASMasString();
		}catch (IOException e) {
			wasexception= true;
		}
		assertTrue("Unexcpected apearence of getASMasString", wasexception);
	}
	
	public void testOpenASMFile() {
		FileHandling fh = new FileHandling();
		try {
			// The classpath resource is turned into a file path through its URI; if it is missing,
			// getResource returns null and the test errors with a NullPointerException instead of
			// failing.
			String s = fh.openASMFile(new File(getClass().getResource("/tausch.asm").toURI()).getPath());
			assertNotNull("openASMFile failed null pointer", s);
			assertTrue("openASMFile failed empty String", !"".equals(s));
		} catch (FileNotFoundException e) {
			fail(e.getMessage());
		} catch (IOException e) {
			fail(e.getMessage());
		} catch (URISyntaxException e) {
			fail(e.getMessage());
		}
	}
	
}
