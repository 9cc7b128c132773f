/*
 * Parses an XML file into a JDOM document when constructed, keeps its root element and namespace,
 * and writes the whole document back to the same file on request. Changes made through getRoot or
 * getDocument are what write saves, because it outputs the held document.
 */
package ixmetix.gui.util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.Namespace;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

public class XmlHandler {

	private Document document;

	private String filename;

	private Namespace namespace;

	private Element root;

	/**
	 * Parsing happens here, so a read or parse failure throws from the constructor and no handler
	 * exists.
	 */
	public XmlHandler(String filename) throws Exception {
		SAXBuilder builder = new SAXBuilder();
		// Do not resolve external entities or load external DTDs
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		document = builder.build(new BufferedReader(new FileReader(filename)));
		root = document.getRootElement();
		namespace = root.getNamespace();
		this.filename = filename;
	}

	public Element getRoot() {
		return root;
	}

	public Namespace getNamespace() {
		return namespace;
	}

	public Document getDocument() {
		return document;
	}

	/**
	 * Overwrites the constructor's file with pretty-printed output, and the writer is closed even
	 * when output fails.
	 */
	public void write() throws Exception {
		XMLOutputter output = new XMLOutputter(Format.getPrettyFormat());
		try (BufferedWriter out = new BufferedWriter(new FileWriter(filename))) {
			output.output(document, out);
		}
	}

}
