/*
 * Parses a <weibos> XML document into BolgItem objects, one for each <weibo> child. A document
 * with a different root element returns null.
 */
package com.belsario.business.mh.microblog.parser;

import com.belsario.business.mh.microblog.model.BolgItem;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

import java.util.ArrayList;

/**
 * 帐号列表（XML：&lt;weibos&gt;&lt;weibo&gt;…&lt;/weibo&gt;&lt;/weibos&gt;）解析成 BolgItem；根不对时为 null
 */
public class WeiBoListParser {

	public static ArrayList parse(String result) throws DocumentException {
		// Malformed XML throws DocumentException instead of returning null.
		Document document = DocumentHelper.parseText(result);
		Element root = document.getRootElement();
		// Children that are not named "weibo" are skipped by elements("weibo").
		if (!"weibos".equals(root.getName())) {
			return null;
		}
		ArrayList<BolgItem> items = new ArrayList<BolgItem>();
		for (Object o : root.elements("weibo")) {
			Element e = (Element) o;
			// elementText returns null for a missing child, so those fields stay null.
			items.add(new BolgItem(e.elementText("userid"), e.elementText("name"), e.elementText("description"),
					e.elementText("avatar"), e.elementText("background")));
		}
		return items;
	}
}
