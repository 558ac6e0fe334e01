/*
 * Adapts a raw list of AppItem into service cells. The item id is the service id, and a cell whose
 * id is -1 is drawn as the "add" cell. Cell height comes from the screen width and mode once, in
 * the constructor, and is applied to each cell on every bind.
 */
package com.belsario.business.mh.newhomepage.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belsario.R;
import com.belsario.business.mh.appcenter.model.AppItem;

import java.util.ArrayList;

/**
 * 服务格子；每格的 itemId 是服务的 id，最后一个空的 AppItem 是"添加"格。
 * 每行 4 格，mode 1 的格子是正方形。
 */
public class ServiceGridAdapter extends BaseAdapter {

	private final Context context;
	private final ArrayList apps;
	private final int cellHeight;

	public ServiceGridAdapter(Context context, ArrayList apps, int screenWidth, int mode) {
		this.context = context;
		this.apps = apps;
		// Integer division gives the height: a width of 1080 gives 270 for mode 1, which is square
		// across 4 columns, and 135 for mode 2.
		cellHeight = screenWidth / 4 / mode;
	}

	/**
	 * This equals getCount(), the "add" cell included.
	 */
	public int getItemCount() {
		return getCount();
	}

	@Override
	public int getCount() {
		return apps.size();
	}

	@Override
	public Object getItem(int position) {
		return apps.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The list must hold only AppItem, or this cast throws.
		return ((AppItem) apps.get(position)).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled cells are reused, so every visible property is set again below.
		View cell = convertView != null ? convertView : View.inflate(context, R.layout.item_service, null);
		// Layout params are reset on every bind so that reused and newly inflated cells get the
		// same height.
		cell.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, cellHeight));
		AppItem app = (AppItem) apps.get(position);
		// Only an id of -1 marks the "add" cell. An AppItem built from JSON without an id gets 0
		// and shows as a normal service.
		boolean add = app.getId() == -1;
		((TextView) cell.findViewById(R.id.service_name)).setText(add ? context.getString(R.string.str_add) : app.getName());
		cell.findViewById(R.id.service_icon).setBackgroundResource(add ? R.drawable.ic_add : R.drawable.ic_service);
		return cell;
	}
}
