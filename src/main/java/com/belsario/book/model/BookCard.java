/*
 * Immutable entry for one book on a card. The two dates are kept as the strings given and are
 * never parsed or checked.
 */
package com.belsario.book.model;

/**
 * 借书卡上的一本书
 */
public class BookCard {
	private final String title;
	private final String author;
	private final String borrowDate;
	private final String returnDate;

	public BookCard(String title, String author, String borrowDate, String returnDate) {
		this.title = title;
		this.author = author;
		this.borrowDate = borrowDate;
		this.returnDate = returnDate;
	}

	public String getTitle() {
		return title;
	}

	public String getAuthor() {
		return author;
	}

	public String getBorrowDate() {
		return borrowDate;
	}

	public String getReturnDate() {
		return returnDate;
	}
}
