/*
 * Lists Project objects as rows of name and price, with the price formatted using the inherited
 * currency sign. Rows reuse recycled views through a holder stored in each view's tag, so every
 * bind writes both fields.
 */
package com.dormevo.pay.time.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dormevo.finance.library.adapter.BaseSettingsAdapter;
import com.dormevo.finance.library.util.FormatUtils;
import com.dormevo.pay.time.R;
import com.dormevo.pay.time.bean.Project;

import java.util.List;

public final class ProjectListAdapter extends BaseSettingsAdapter {

	private List<Project> projects;

	public ProjectListAdapter(Context context, List<Project> projects) {
		super(context);
		this.projects = projects;
	}

	@Override
	public int getCount() {
		return projects.size();
	}

	@Override
	public Object getItem(int position) {
		return projects.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProjectViewHolder holder;
		if (convertView == null) {
			// This layout's valName and valPrice views receive the project's name and price.
			convertView = inflater.inflate(R.layout.price_list_item, null);
			holder = new ProjectViewHolder();
			holder.nameView = (TextView) convertView
					.findViewById(R.id.valName);
			holder.priceView = (TextView) convertView
					.findViewById(R.id.valPrice);
			convertView.setTag(holder);
		} else {
			holder = (ProjectViewHolder) convertView.getTag();
		}
		// Both fields are set on every call, so nothing from a recycled row's earlier project
		// remains.
		Project project = (Project) getItem(position);
		holder.nameView.setText(project.getName());
		holder.priceView.setText(FormatUtils.formatWithLiteral(project.getPrice(), currencySign));
		return convertView;
	}

}
