/*
 * Turns each direct book child of the root element into a BookCard, in document order. A missing
 * child element gives a null field, no book elements give an empty list, and malformed XML throws
 * DocumentException.
 */
package com.belsario.book.xml;

import com.belsario.book.model.BookCard;

import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

import java.util.ArrayList;

/**
 * 借书卡（XML：&lt;books&gt;&lt;book&gt;…&lt;/book&gt;&lt;/books&gt;）解析成 BookCard
 */
public class BookListParser {

	public static ArrayList parse(String xml) throws DocumentException {
		ArrayList<BookCard> books = new ArrayList<BookCard>();
		for (Object o : DocumentHelper.parseText(xml).getRootElement().elements("book")) {
			Element e = (Element) o;
			books.add(new BookCard(e.elementText("title"), e.elementText("author"), e.elementText("borrowDate"),
					e.elementText("returnDate")));
		}
		return books;
	}
}
