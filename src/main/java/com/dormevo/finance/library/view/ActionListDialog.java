/*
 * Shows action labels in a list dialog and reports the id paired with the tapped label through
 * ActionItemListener.
 */
package com.dormevo.finance.library.view;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dormevo.finance.library.IdResources;
import com.dormevo.finance.library.LayoutResources;

/**
 * BaseDialog box to present set of actions
 * 
 */
public final class ActionListDialog extends BaseDialog {

	public ActionListDialog(Context context, String[] actions, int[] actionIds) {
		super(context, LayoutResources.menu_action_list);
		ArrayAdapter<String> adapt = new ArrayAdapter<>(context, LayoutResources.menu_action_list_item,
				IdResources.name, actions);
		ListView lv = (ListView) findViewById(IdResources.listView);
		lv.setAdapter(adapt);
		// Labels and ids are matched by index, so actionIds must be in the same order as actions
		// and hold at least as many entries.
		lv.setOnItemClickListener(new ActionItemListener(this, actionIds));
	}
}
