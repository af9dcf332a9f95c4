package com.hp.csrd.patchcore.common.property;

import java.util.Enumeration;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

/**
 * A named application parameter, as read from appProps.xml.
 */
public class ApplicationProperty {
	private String name;
	private String value;

	public ApplicationProperty(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	/**
	 * @return a List of ApplicationProperty, one for each entry of props
	 */
	public static List toApplicationPropertyList(Properties props) {
		List list = new Vector();
		for (Enumeration e = props.propertyNames(); e.hasMoreElements();) {
			String name = (String) e.nextElement();
			list.add(new ApplicationProperty(name, props.getProperty(name)));
		}
		return list;
	}
}
