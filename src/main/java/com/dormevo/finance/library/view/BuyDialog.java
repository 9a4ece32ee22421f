/*
 * Shows a titled purchase prompt with Cancel and Buy buttons. Either button dismisses the dialog.
 * Only Buy calls the purchase callback, and only if one was set through the public field or
 * setPurchaseListener.
 */
package com.dormevo.finance.library.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dormevo.finance.library.IdResources;
import com.dormevo.finance.library.LayoutResources;
import com.dormevo.finance.library.StringResourceIds;

/**
 * This class is to show a payment window.
 */
public final class BuyDialog extends Dialog implements View.OnClickListener {

	private Button cancelButton;
	private Button buyButton;
	public ActionCallback purchaseListener;
	private TextView titleView;

	public BuyDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCancelable(true);
		setContentView(LayoutResources.dialog_message_buy);

		titleView = (TextView) findViewById(IdResources.msgTitle);
		// Defaults to the in-app billing message; setTitleText replaces it with another string
		// resource id.
		titleView.setText(StringResourceIds.msgBilInApp);

		cancelButton = (Button) findViewById(IdResources.btnCancel);
		cancelButton.setOnClickListener(this);

		buyButton = (Button) findViewById(IdResources.btnBuy);
		buyButton.setOnClickListener(this);
	}

	public final void setTitleText(int message) {
		titleView.setText(message);
	}

	@Override
	public final void onClick(View view) {
		if (view == buyButton && purchaseListener != null) {
			purchaseListener.onAction();
		}
		// Dismissal comes after the callback, so the callback runs while the dialog is still
		// showing.
		dismiss();

	}

	public final void setPurchaseListener(ActionCallback purchaseListener) {
		this.purchaseListener = purchaseListener;
	}
}
