package com.syrovan.setting;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.syrovan.client.yun.R;
import com.syrovan.task.AppConfig;
import com.syrovan.task.ClientManager;

/**
 * the dialog used to set the platform
 * 
 */
public final class PlatformSettingDialog
	extends Dialog
	implements android.view.View.OnClickListener
{
	private Context context = null;

	private EditText platformAddressEdit = null;

	private Button confirmButton = null;

	public PlatformSettingDialog(Context context)
	{
		super(context, R.style.dialog);
		this.context = context;
		// requestFeature must run before any content is set, and the content is set later in
		// onCreate.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
	}

	@Override
	public final void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.platform_yes:
			{
				// deal with the platform setting
				// get the setting information
				String platformAddressStr = platformAddressEdit.getText().toString().trim();
				// Input that is empty after trimming shows a toast and leaves the dialog open.
				if (platformAddressStr.equals(""))
				{
					Toast.makeText(context, "平台地址不能为空", Toast.LENGTH_SHORT).show();
					// quit
					break;
				}
				String[] platformInfo = platformAddressStr.split(":");
				// a port that is no number up to 32767 (the login keeps it in a short) leaves everything as it was
				if (platformInfo.length == 2 && (!platformInfo[1].trim().matches("\\d{1,5}") || Integer.parseInt(platformInfo[1].trim()) > Short.MAX_VALUE))
				{
					Toast.makeText(context, R.string.platform_port_error, Toast.LENGTH_SHORT).show();
					break;
				}
				// get the platform ip
				ClientManager.getInstance().getSession().loginInfo.ip = platformInfo[0].trim();
				// get the port
				if (platformInfo.length == 2)
				{
					ClientManager.getInstance().getSession().loginInfo.port = Short.parseShort(platformInfo[1].trim());
				}
				// save the information
				SharedPreferences.Editor editor = context.getSharedPreferences("user_info", Context.MODE_PRIVATE).edit();
				// AppConfig.platformAddress and the web service address are saved as they stand,
				// next to the new ip and port.
				editor.putString("platform_address", AppConfig.platformAddress);
				editor.putString("ServerAddress", ClientManager.getInstance().getSession().loginInfo.ip);
				editor.putInt("serverport", ClientManager.getInstance().getSession().loginInfo.port);
				editor.putString("WebServiceAddr", ClientManager.getInstance().getSession().webServiceAddress);
				// commit writes synchronously, before the toast and dismiss.
				editor.commit();
				Toast.makeText(context, "平台地址设置成功", Toast.LENGTH_SHORT).show();
				// dismiss the dialog
				dismiss();
				break;
			}
			default:
				break;
		}
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// set layout
		setContentView(R.layout.login_platform_set_dialog);
		// initialize members
		platformAddressEdit = (EditText) findViewById(R.id.platform_address);
		confirmButton = (Button) findViewById(R.id.platform_yes);
		// set listeners
		confirmButton.setOnClickListener(this);
		// display the text
		platformAddressEdit.setText(ClientManager.getInstance().getSession().loginInfo.ip);
	}
}
