/*
 * Builds one DOM from several XML files: the first file added is the base, and each later file is
 * merged into it in the order added. A merge copies every attribute of an element onto the
 * matching element of the base, overwriting values with the same name. It then pairs each child
 * element with the first same-named child of the base, creating one when none exists, and
 * recurses. Text and other non-element nodes are never copied, and a file that fails is logged and
 * skipped.
 */
package com.gardaria.android.libutility.xml;

import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DocumentMerger
{
	private static final String TAG = "DocumentMerger";
	
	/**
	 * Set by the first add call; null until then.
	 */
	private File mBaseFile = null;
	private final List<File> mFiles = new ArrayList<>();
	
	
	/**
	 * Matches by node name only, so two <item> children in a merged file both merge into the first
	 * <item> of the base.
	 */
	private Node getChildNode(Document version1, Element newDocument, String n)
	{
	    for (int i = 0; i < newDocument.getChildNodes().getLength(); i ++) {
	        Node node = newDocument.getChildNodes().item(i);
	        
	        if (node.getNodeName().equals(n))
	        	return node;
	    }
	    
	    // appendChild returns the appended element, which becomes the merge target.
	    return newDocument.appendChild(version1.createElement(n));
	}
	
	/**
	 * Call order matters, because only the first file becomes the base.
	 */
	public void add(File file)
	{
		if (mBaseFile == null)
			mBaseFile = file;
		else
			mFiles.add(file);
	}
	
	/**
	 * Without any add call, parse receives null and throws; the outer catch then returns null.
	 */
	public Document merge()
	{
		Document	document;
		
		
		try {
			DocumentBuilder parser = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			
			document = parser.parse(mBaseFile);
			for (File f : mFiles) {
				// Parsing and merging happen per file, so one bad file does not stop the rest;
				// changes it made before failing stay in the document.
				try {
					Document toMerge = parser.parse(f);
					
					// new nodes must be created by the document they are appended to
					merge(document, document.getDocumentElement(), toMerge.getDocumentElement());
				}
				catch (Exception ex) {
					Log.e(TAG, String.format("Failed to merge XML file '%1$s': %2$s", f.getAbsolutePath(), ex));
					
					ex.printStackTrace();
				}
			}
		}
		catch (Exception ex) {
			Log.e(TAG, String.format("Failed to merge XML files: %1$s", ex));
			
			ex.printStackTrace();
			
			return null;
		}
		
		return document;
	}
	
	/**
	 * Attributes only present in the base survive; for the same name, the merged file wins, so
	 * a="1" merged with a="2" gives a="2".
	 */
	private void merge(Document version1, Node newDocument, Node oldDocument)
	{
	    Element newDocumentElement = (Element)newDocument;
	    Element oldDocumentElement = (Element)oldDocument;

	    NamedNodeMap map = oldDocument.getAttributes();

	    for (int i = 0; i < map.getLength(); i ++) {
	        String key = map.item(i).getNodeName();
	        String value = oldDocumentElement.getAttribute(key);(
			    newDocumentElement).setAttribute(key, value);
	    }

	    NodeList oldChildNodes = oldDocument.getChildNodes();
	    for (int i = 0; i < oldChildNodes.getLength(); i ++) {
	        // take the old node ...
	        Node oldNode = oldChildNodes.item(i);
	        // only elements can be merged; skip text, comments and the like
	        if (oldNode.getNodeType() != Node.ELEMENT_NODE)
	        	continue;
	        // get or create the matching child in the new hierarchy ...
	        Node newNode = getChildNode(version1, newDocumentElement, oldNode.getNodeName());
	        // merge the child into the new hierarchy ...
	        merge(version1, newNode, oldNode);
	    }
	}
}
