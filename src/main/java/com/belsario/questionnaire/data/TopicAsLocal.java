/*
 * One server question that can be passed between Android components as a Parcelable. Its fields
 * are filled by ExamParser, or by CREATOR when it is rebuilt from a Parcel.
 */
package com.belsario.questionnaire.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 服务器问卷的一道题：type "0" 单选、"1" 多选、"2" 简答、"3" 打分；选项以 "\r\n" 分隔；maxCount 为 "" 时不限
 */
public class TopicAsLocal implements Parcelable {
	String topicId;
	String title;
	String options;
	String maxCount;
	String type;

	/**
	 * Package-private, so instances come only from ExamParser in this package or from CREATOR.
	 */
	TopicAsLocal() {
	}

	public String getTopicId() {
		return topicId;
	}

	public String getTitle() {
		return title;
	}

	public String getOptions() {
		return options;
	}

	public String getMaxCount() {
		return maxCount;
	}

	public String getType() {
		return type;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// All five fields go out as one string array. createFromParcel reads them back by
		// position, so the order here must match indices 0 to 4 below.
		out.writeStringArray(new String[] { topicId, title, options, maxCount, type });
	}

	public static final Creator<TopicAsLocal> CREATOR = new Creator<TopicAsLocal>() {
		@Override
		public TopicAsLocal createFromParcel(Parcel in) {
			// Reads the whole array written by writeToParcel in a single call.
			String[] f = in.createStringArray();
			TopicAsLocal topic = new TopicAsLocal();
			topic.topicId = f[0];
			topic.title = f[1];
			topic.options = f[2];
			topic.maxCount = f[3];
			topic.type = f[4];
			return topic;
		}

		@Override
		public TopicAsLocal[] newArray(int size) {
			return new TopicAsLocal[size];
		}
	};
}
