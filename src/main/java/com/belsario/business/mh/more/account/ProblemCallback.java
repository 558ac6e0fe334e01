package com.belsario.business.mh.more.account;

/**
 * 绑定查询的结果：连接调用 hideLoading / showProblem，页面据此得到绑定的邮箱和手机（setBindInfo），或没有数据（onNoData）
 */
public interface ProblemCallback {
	void hideLoading();

	/** code：501 手机和邮箱都绑定，502 只绑定手机，503 只绑定邮箱，504 都没有绑定，404 查询失败 */
	void showProblem(String code, String message, String detail);

	void setBindInfo(String name, String email, String phone);

	void onNoData();
}
