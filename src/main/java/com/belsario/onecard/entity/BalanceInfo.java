/*
 * Immutable pair of balance and card id, both strings; OneCardFun keeps the card id for record
 * queries.
 */
package com.belsario.onecard.entity;

/**
 * 一卡通余额和卡号
 */
public class BalanceInfo {
	private final String balance;
	private final String cardId;

	public BalanceInfo(String balance, String cardId) {
		this.balance = balance;
		this.cardId = cardId;
	}

	public String getBalance() {
		return balance;
	}

	public String getCardId() {
		return cardId;
	}
}
