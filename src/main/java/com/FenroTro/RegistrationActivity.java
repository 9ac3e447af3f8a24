/*
 * Runs a dialog-style form for several registration and reset flows, chosen by the
 * caldaNo_Registration_type extra, which sets the title, the visible fields, the checks and the
 * request sent. On submit it checks the fields and the OTP checkboxes, then builds a "#$#"-joined
 * payload and starts a ServiceRequest or SecureServiceRequest. Each request is tagged with a
 * private broadcast action and a result code, and resultReceiver matches that code against the
 * service_result extra. A positive reply opens OTPDialogActivity (request 10), or
 * MobileNoDialogActivity (request 12) when several numbers come back. onActivityResult then moves
 * on to the password, MPIN, pattern or Q&A screens. The username, mobile, password, OTP mode and
 * device-flag fields carry state across these steps, and the OTP dialog's result can replace the
 * registration type.
 */
package com.FenroTro;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.FenroTro.login.CreateMPinActivity;
import com.FenroTro.login.CreatePasswordActivity;
import com.FenroTro.login.CreatePatternActivity;
import com.FenroTro.login.MobileNoDialogActivity;
import com.FenroTro.login.twofactors.QuestionAnswerADialogActivity;
import com.FenroTro.utils.AppUtils;
import com.FenroTro.service.SecureServiceRequest;
import com.FenroTro.service.ServiceRequest;

import java.util.ArrayList;

public class RegistrationActivity extends AppCompatActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener
{
	/**
	 * OTP values read from a positive password, forgot-password or generate-OTP reply in
	 * resultReceiver; the two durations are forwarded to the OTP dialog.
	 */
	String _otpPassword;
	String _otp_call_duration;
	String _otp_sms_duration;
	private AutoCompleteTextView _username;
	private EditText _mobileNo;
	private EditText _password;
    private TextInputLayout mEmailLabel;
    private TextInputLayout mMobileLayout;
    private TextInputLayout mPasswordLayout;
	private CheckBox chk_otp_reg_email_checkbox;
	private CheckBox chk_otp_reg_mobile_checkbox;
	private TextView title_message;
	private Button register_btn;
	/**
	 * Trimmed email from submit, later replaced by CamsApplication.getUserName() when a reply
	 * arrives; reused in follow-up payloads and in the extras passed to the create screens.
	 */
	private String username;
	/**
	 * Holds the typed number at first; replaced by field 0 of a single mobile/pattern reply, or by
	 * the number picked in MobileNoDialogActivity (request 12).
	 */
	private  String _mobile_phoneno;
	private  Context context;
	/**
	 * Read from the launching intent and used to pick the layout, the check chain and the payload;
	 * overwritten by the "login_type" extra when the OTP dialog returns result 101.
	 */
	private String caldaNo_Registration_type;
	/**
	 * Kept so showMessageDialog can dismiss the previous dialog before showing a new one, so
	 * dialogs never stack.
	 */
	private AlertDialog _errMsgDialog;
	/**
	 * "E", "M", "B" or "EMPTY_MODE" from the checkboxes, later replaced by the mode that a server
	 * reply carries.
	 */
	private String _otpSelectionMode;
	private LinearLayout  layout_mobile;
	private LinearLayout  layout_password;
	/**
	 * Starts as "N" in onCreate and becomes "Y" only when the user presses Yes in
	 * showConfirmDialog; it is passed on to the OTP, MPIN and pattern screens.
	 */
	private String _loginThroughDiffDeviceFlag;
	/**
	 * Stays empty until submit; in the MPIN, pattern and reset flows the password field's text is
	 * sent as the credential field of the payload.
	 */
	private String _passwordText = "";

	@SuppressLint("HardwareIds")
	private void initViews() {
        _username =  findViewById(R.id.username_et);
        _mobileNo =  findViewById(R.id.mobile_et);
        _password =  findViewById(R.id.password_et);

        mEmailLabel = findViewById(R.id.email_til);
        mMobileLayout = findViewById(R.id.mobile_til);
        mPasswordLayout = findViewById(R.id.password_til);

		chk_otp_reg_email_checkbox = findViewById(R.id.otp_reg_email_checkbox);
		chk_otp_reg_mobile_checkbox = findViewById(R.id.otp_reg_mobile_checkbox);
		title_message =  findViewById(R.id.create_user_title_tv);
		register_btn =  findViewById(R.id.register_btn);
		ImageView btn_change_user = findViewById(R.id.close_iv);
		layout_mobile = findViewById(R.id.mobile_linear);
		layout_password = findViewById(R.id.password_linear);

		register_btn.setOnClickListener(this);
		btn_change_user.setOnClickListener(this);

	    // One shared watcher serves all three fields; afterTextChanged works out which field
	    // changed before clearing that field's error.
	    _username.addTextChangedListener(fieldTextWatcher);
		_mobileNo.addTextChangedListener(fieldTextWatcher);
		_password.addTextChangedListener(fieldTextWatcher);

		chk_otp_reg_email_checkbox.setOnCheckedChangeListener(this);
		chk_otp_reg_mobile_checkbox.setOnCheckedChangeListener(this);
		
		try
		{
			// Touch filtering on the register button is applied only when SDK_INT is below 14; on
			// any newer device this block changes nothing.
			if (android.os.Build.VERSION.SDK_INT < 14) {
				register_btn.setFilterTouchesWhenObscured(true);
			}
		 }
		 catch (Exception e1) 
		 {
		    e1.printStackTrace();
		 }
		updateUiForType();
         }
	 @Override
	    public void onClick(View view)
	    {
	        // Close ends the activity without setting a result; Register runs the whole
	        // check-and-send path.
	        switch(view.getId())
	        {
	            case R.id.close_iv:
				{
					finish();
					break;
				}
				case R.id.register_btn:
				{
					submitRegistration();
					break;
				}
				default:
					break;
	        }
	    }
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Keeps this dialog-styled activity open when the user touches outside it, so a request in
		// flight still has its receiver.
		setFinishOnTouchOutside(false);
	  
	    try
	    {
	    getWindow().setGravity(Gravity.CENTER);
	    getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
	            WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_register);
		// The receiver is registered before any request can be sent, so no reply is missed; this
		// action string must match the one given to every ServiceRequest below.
		IntentFilter resultFilter = new IntentFilter("com.galvino.camsnewdesign.USER_REGISTER_RESULT_RECEIVER_ACTION");
		// From API 33 (TIRAMISU) a runtime receiver must declare whether it is exported;
		// RECEIVER_NOT_EXPORTED limits it to broadcasts from this app.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(resultReceiver, resultFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(resultReceiver, resultFilter);
		}

		context = RegistrationActivity.this;
		// If the intent has no extras, getExtras() returns null; the exception is caught below, so
		// initViews never runs and the views stay unbound.
		caldaNo_Registration_type = getIntent().getExtras().getString("caldaNo_Registration_type");
            _loginThroughDiffDeviceFlag="N";

		initViews();
		AppUtils.initActivity(context);
	  }
	  catch (Exception e) 
	  {
	 	e.printStackTrace();
	  }
   }
	

	
	@Override
	public void onDestroy() 
	{	
		super.onDestroy();
		// Pairs with the registerReceiver call in onCreate; context points to this activity.
		context.unregisterReceiver(resultReceiver);
	}

	
	
	/**
	 * The field values are stored in CamsApplication before any check runs, so they are saved even
	 * when a check then fails. Each chain stops at its first failing check, shows that error, and
	 * sends nothing.
	 */
	private void submitRegistration()
	{
		try
		{
			AppUtils.hideKeyboard(context, register_btn);
			 // Called here for its side effect of setting _otpSelectionMode before that value is
			 // stored; the chains below call it again to test for "EMPTY_MODE".
			 getOtpSelectionMode();
			 CamsApplication.setOtpSelectionMode(_otpSelectionMode);
			 username = _username.getText().toString().trim();
			_passwordText = _password.getText().toString().trim();
			 _mobile_phoneno = _mobileNo.getText().toString().trim();
			CamsApplication.setUserName(username);
			CamsApplication.setPassword(_passwordText);

			if(TextUtils.equals(caldaNo_Registration_type,"user_registration_through_password") || TextUtils.equals(caldaNo_Registration_type,"forgot_user_registration"))
			{
				if (!username.matches("[a-zA-Z0-9._-]+@[a-zA-Z0-9._-]+\\.[a-z.A-Z.]+")) {
					AppUtils.hideKeyboard(context, register_btn);
					showError(this.mEmailLabel,"Invalid Email");
				}
				else if (AppUtils.isEmpty(this._mobile_phoneno)) 
				{
					showError(this.mMobileLayout,"Provide a Mobile No");
					_mobileNo.requestFocus();
				}
				else if (_mobile_phoneno.length() < 10) 
				{
					showError(this.mMobileLayout,"Invalid Mobile No");
					_mobileNo.requestFocus();
				}
				else if(TextUtils.equals(getOtpSelectionMode(),"EMPTY_MODE"))
				{
					showMessageDialog("Select The OTP Type");
				}
				else 
				{
					sendRegistrationRequest();
				}
			}
			else 
			{
				// Used for the MPIN, pattern, reset and Q&A types, where the password field is
				// visible and must not be empty.
				if (AppUtils.isEmpty(username)) {

					showError(this.mEmailLabel,"Enter a EmailID");
					_username.requestFocus();
				}
             else if (!username.matches("[a-zA-Z0-9._-]+@[a-zA-Z0-9._-]+\\.[a-z.A-Z.]+")) {
				AppUtils.hideKeyboard(context, register_btn);
				showError(this.mEmailLabel,"Invalid Email");
			}
			else if (AppUtils.isEmpty(_passwordText))
			{
		            showError(this.mPasswordLayout,"Provide a Password");
					_password.requestFocus();
			}
            else if(TextUtils.equals(getOtpSelectionMode(),"EMPTY_MODE"))
			{
				 showMessageDialog("Select The OTP Type");
			 }
             else{
				sendRegistrationRequest();
			}
		   }
		 }
		catch(Exception e)
		{
			e.printStackTrace();
		}
	
	}

    /**
     * Each known type sets the title, the button label and which of the mobile and password rows
     * is shown. Every known type except new password registration also loads saved usernames. For
     * any other value the layout is left as inflated.
     */
    @SuppressLint("WrongConstant")
    private void updateUiForType()
	{
		try 
		{
			 if(TextUtils.equals(caldaNo_Registration_type,"user_registration_through_password"))
			 {
				title_message.setText("New Registration");
				register_btn.setText("Register");
				 layout_mobile.setVisibility(View.VISIBLE);
				 layout_password.setVisibility(View.GONE);
             }
			 else if(TextUtils.equals(caldaNo_Registration_type,"user_registration_through_mpin"))
			 {
				title_message.setText("Register MPIN");
				 layout_password.setVisibility(View.VISIBLE);
				 layout_mobile.setVisibility(View.GONE);
				 register_btn.setText("Register");
				loadUsernameSuggestions();
              }
			 else if(TextUtils.equals(caldaNo_Registration_type,"user_registration_through_pattern"))
			 {
				title_message.setText("Register Pattern");
				 layout_password.setVisibility(View.VISIBLE);
				 layout_mobile.setVisibility(View.GONE);
				 register_btn.setText("Register");
                 loadUsernameSuggestions();
			}
			 else if(TextUtils.equals(caldaNo_Registration_type,"Change_Mpin_Registration"))
			 {
				 title_message.setText("Reset MPIN");
				 layout_mobile.setVisibility(View.GONE);
				 layout_password.setVisibility(View.VISIBLE);
				 register_btn.setText("Next");
                 loadUsernameSuggestions();
             }
			 else if(TextUtils.equals(caldaNo_Registration_type,"Change_Mpattern_Registration"))
			 {
				 title_message.setText("Reset Pattern");
				 layout_mobile.setVisibility(View.GONE);
				 layout_password.setVisibility(View.VISIBLE);
				 register_btn.setText("Next");
                 loadUsernameSuggestions();
			}
			 else if(TextUtils.equals(caldaNo_Registration_type,"forgot_user_registration"))
			 {
				 title_message.setText("Reset Password");
				 layout_mobile.setVisibility(View.VISIBLE);
				 layout_password.setVisibility(View.GONE);
				 register_btn.setText("Next");
                 loadUsernameSuggestions();
             }
			 else if(TextUtils.equals(caldaNo_Registration_type,"bundle_reset_question_answer"))
			 {
				 title_message.setText("Reset Secret Q&A");
				 layout_mobile.setVisibility(View.GONE);
		     	 layout_password.setVisibility(View.VISIBLE);
				 register_btn.setText("Next");
                 loadUsernameSuggestions();
			}
		} 
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}
	/**
	 * Used when no checkbox is ticked; the Close button dismisses the dialog it belongs to.
	 */
	public void showMessageDialog(String message)
	{
	    if (_errMsgDialog != null && _errMsgDialog.isShowing())
	    	_errMsgDialog.dismiss();
	    _errMsgDialog = new AlertDialog.Builder(this)
		 .setTitle("")
		 .setMessage(message).setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				_errMsgDialog.dismiss();
			}
		}).show();
	}

	  /**
	   * Shown when an Error reply mentions DIFF or OTHERUSER. Yes sets the device flag to "Y"; for
	   * the MPIN and pattern types it also resends the registration with a trailing "Y" field. For
	   * other types only the flag changes.
	   */
	  public void showConfirmDialog(String message)
		{
			
			DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener()
			{
	           @Override
	           public void onClick(DialogInterface dialog, int which)
	           {
	               switch (which)
	               {
	                   case DialogInterface.BUTTON_POSITIVE:
	                	   _loginThroughDiffDeviceFlag = "Y";
                           // This break leaves the whole switch, so the pattern check below is
                           // skipped once the MPIN request has been sent.
                           if (TextUtils.equals(caldaNo_Registration_type, "user_registration_through_mpin")) {
                               try {
                                   String rem_device = CamsApplication.getRememberDevice().trim();
                                   CamsApplication.setWorkFlowSource("E");
                                   String outPut = username + "#$#" + "%20#$#" + _otpSelectionMode + "#$#" + "MPIN_REGISTRATION" + "#$#" +
                                           _passwordText + "#$#" + rem_device + "#$#" + "Y";
                                   ServiceRequest request = new ServiceRequest(context, "com.galvino.camsnewdesign.USER_REGISTER_RESULT_RECEIVER_ACTION", "user_registration_through_mpin_result");
                                   String resultData = AppUtils.buildRequest("/UserValidate", outPut);
                                   request.execute(resultData);
                               } catch (Exception ex) {
                                   ex.printStackTrace();
                               }
                               break;
                           }
                           if (TextUtils.equals(caldaNo_Registration_type, "user_registration_through_pattern")) {
                               try {
                                   String rem_device = CamsApplication.getRememberDevice().trim();
                                   CamsApplication.setWorkFlowSource("E");
                                   String outPut = username + "#$#" + "%20#$#" + _otpSelectionMode + "#$#" + "PATTERN_REGISTRATION" + "#$#" +
                                           _passwordText + "#$#" + rem_device + "#$#" + "Y";
                                   ServiceRequest request = new ServiceRequest(context, "com.galvino.camsnewdesign.USER_REGISTER_RESULT_RECEIVER_ACTION", "user_registration_through_pattern_result");
                                   String resultData = AppUtils.buildRequest("/UserValidate", outPut);
                                   request.execute(resultData);
                               } catch (Exception ex) {
                                   ex.printStackTrace();
                               }
                           }
                           break;
	
	                   case DialogInterface.BUTTON_NEGATIVE:
	                       //No button clicked
	                	   dialog.dismiss();
	                       break;

	                   default:
	                       break;
	               }
	           }
			};
	
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setMessage(message).setPositiveButton(R.string.yes, dialogClickListener)
	           .setNegativeButton(R.string.no, dialogClickListener).show();
			
		}

	/**
	 * One branch per type, and an unknown type sends nothing. Each result code named here is what
	 * resultReceiver later matches to decide the next step.
	 */
	public void sendRegistrationRequest()
	{
		try
		{
			AppUtils.hideKeyboard(context, register_btn);
			if(TextUtils.equals(caldaNo_Registration_type,"user_registration_through_password"))
			{
				CamsApplication.setUserName(username);
				CamsApplication.setWorkFlowSource("E");
				String outPut = username + "#$#" + _mobile_phoneno + "#$#" + _otpSelectionMode + "#$#EMAIL_REGISTERATION#$#%20#$#%20#$#Y";
				new ServiceRequest(context, "com.galvino.camsnewdesign.USER_REGISTER_RESULT_RECEIVER_ACTION",
						"user_registration_through_password_result").execute(AppUtils.buildRequest("/UserValidate", outPut));
			}
			else if(TextUtils.equals(caldaNo_Registration_type,"forgot_user_registration"))
			{
				CamsApplication.setUserName(username);
				CamsApplication.setWorkFlowSource("E");
				String outPut = username + "#$#" + _mobile_phoneno + "#$#" + _otpSelectionMode + "#$#FORGOT_PASSWORD_NEW#$#%20#$#%20#$#Y";
				new ServiceRequest(context, "com.galvino.camsnewdesign.USER_REGISTER_RESULT_RECEIVER_ACTION",
						"forgot_user_registration_through_password_result").execute(AppUtils.buildRequest("/UserValidate", outPut));
			}
			else if(TextUtils.equals(caldaNo_Registration_type,"bundle_reset_question_answer"))
			{
				CamsApplication.setUserName(username);
				CamsApplication.setWorkFlowSource("E");
				// This branch alone uses a SecureServiceRequest to /UserAuth; it also passes
				// _passwordText to the request separately, and its result code leads to the
				// TWO_FACTOR_LOGIN_RESULT handling in the receiver.
				String outPut = username + "#$#" + _passwordText + "#$#%20#$#E";
				CamsApplication.setWorkFlowSource("E");
				new SecureServiceRequest(context, "com.galvino.camsnewdesign.USER_REGISTER_RESULT_RECEIVER_ACTION", "TWO_FACTOR_LOGIN_RESULT", _passwordText)
						.execute(AppUtils.buildRequest("/UserAuth", outPut));
			}
			else if(TextUtils.equals(caldaNo_Registration_type,"user_registration_through_mpin"))
			{
				// If getRememberDevice() returned null, trim() would throw; the catch below would
				// stop the request from being sent.
				String rem_device = CamsApplication.getRememberDevice().trim();
				CamsApplication.setWorkFlowSource("E");
				String outPut = username + "#$#%20#$#" + _otpSelectionMode + "#$#MPIN_REGISTRATION#$#" + _passwordText + "#$#" + rem_device;
				new ServiceRequest(context, "com.galvino.camsnewdesign.USER_REGISTER_RESULT_RECEIVER_ACTION",
						"user_registration_through_mpin_result").execute(AppUtils.buildRequest("/UserValidate", outPut));
			}
			else if(TextUtils.equals(caldaNo_Registration_type,"user_registration_through_pattern"))
			{
				String rem_device = CamsApplication.getRememberDevice().trim();
				CamsApplication.setWorkFlowSource("E");
				String outPut = username + "#$#%20#$#" + _otpSelectionMode + "#$#PATTERN_REGISTRATION#$#" + _passwordText + "#$#" + rem_device;
				new ServiceRequest(context, "com.galvino.camsnewdesign.USER_REGISTER_RESULT_RECEIVER_ACTION",
						"user_registration_through_pattern_result").execute(AppUtils.buildRequest("/UserValidate", outPut));
			}
			else if(TextUtils.equals(caldaNo_Registration_type,"Change_Mpin_Registration"))
			{
				String rem_device = CamsApplication.getRememberDevice().trim();
				CamsApplication.setWorkFlowSource("E");
				String outPut = username + "#$#%20#$#" + _otpSelectionMode + "#$#FORGOT_MPIN#$#" + _passwordText + "#$#" + rem_device;
				new ServiceRequest(context, "com.galvino.camsnewdesign.USER_REGISTER_RESULT_RECEIVER_ACTION", "forgot_mpin_result")
						.execute(AppUtils.buildRequest("/UserValidate", outPut));
			}
			else if(TextUtils.equals(caldaNo_Registration_type,"Change_Mpattern_Registration"))
			{
				String rem_device = CamsApplication.getRememberDevice().trim();
				CamsApplication.setWorkFlowSource("E");
				String outPut = username + "#$#%20#$#" + _otpSelectionMode + "#$#FORGOT_PATTERN#$#" + _passwordText + "#$#" + rem_device;
				new ServiceRequest(context, "com.galvino.camsnewdesign.USER_REGISTER_RESULT_RECEIVER_ACTION", "forgot_pattern_result")
						.execute(AppUtils.buildRequest("/UserValidate", outPut));
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}


//////////// result receiver start///////////////////////////////

	private BroadcastReceiver resultReceiver = new BroadcastReceiver()
	{
        
		@Override
		public void onReceive(Context receiverContext, Intent receivedIntent) 
		{
			// Broadcasts for any other action are ignored. A positive reply is routed by its
			// result code; an Error reply is shown to the user or leads to the device
			// confirmation.
			String actionName = receivedIntent.getAction();
			String serviceStatusCode = receivedIntent.getStringExtra("service_status_code");
			String resultCode = receivedIntent.getStringExtra("service_result");
			
			if(TextUtils.equals(actionName,"com.galvino.camsnewdesign.USER_REGISTER_RESULT_RECEIVER_ACTION"))
			{
				if(TextUtils.equals(serviceStatusCode,"service_positive_result"))
				{
					// Covers the password and forgot-password replies, and also the generate-OTP
					// reply sent after a number is picked in request 12; all of them open the OTP
					// dialog.
					if(TextUtils.equals(resultCode,"user_registration_through_password_result") ||
					   TextUtils.equals(resultCode,"forgot_user_registration_through_password_result")||TextUtils.equals(resultCode,"generate_otp_result"))
					{
						_otpPassword = receivedIntent.getStringExtra("OTPPwd");
						_otp_call_duration = receivedIntent.getStringExtra("otp_call_duration");
						_otp_sms_duration = receivedIntent.getStringExtra("otp_sms_duration");
						String otpMessage =  receivedIntent.getStringExtra("message");
						_otpSelectionMode =  receivedIntent.getStringExtra("otp_selection_mode");
						CamsApplication.setOtpSelectionMode(_otpSelectionMode);
						// The username comes back from CamsApplication, where submitRegistration
						// stored it, not from the text field.
						username = CamsApplication.getUserName().trim();
                        startOtpDialog(_mobile_phoneno,_otp_call_duration,_otp_sms_duration,otpMessage,username,_passwordText,caldaNo_Registration_type,_otpSelectionMode, _loginThroughDiffDeviceFlag);
					}
					else  if(TextUtils.equals(resultCode,"user_registration_through_mpin_result") ||
							   TextUtils.equals(resultCode,"forgot_mpin_result")||TextUtils.equals(resultCode,"forgot_pattern_result")||
							   TextUtils.equals(resultCode,"user_registration_through_pattern_result"))
					{  /// only for mpin & pattern registration//////////////// 
						ArrayList<String> response_list = receivedIntent.getStringArrayListExtra("response_list");
						// With several entries the user picks a number first, and case 12 then
						// asks for the OTP. With one entry the dialog opens at once. With none,
						// nothing happens.
						if(response_list.size() > 1)
						{
							// several mobile numbers: let the user pick one
							 try {
                                 Intent intent = new Intent(RegistrationActivity.this, MobileNoDialogActivity.class);
                                 intent.putStringArrayListExtra("mobile_no_list_data", response_list);
                                 startActivityForResult(intent, 12);
                             } catch (Exception e) {
								e.printStackTrace();
							}
						}
						else if(response_list.size() == 1){
						
						String response = response_list.get(0);
	    				 // The entry must have at least six "~" parts; part 1 is not read. For
	    				 // example "9876543210~x~30~60~NA~E" gives mobile 9876543210, call 30, sms
	    				 // 60, an empty message and mode E.
	    				 String response_data[] = response.split("~");
	    				 _otpPassword = "";
	    				 _mobile_phoneno = replaceNaWithEmpty(response_data[0]);
	    				 String otp_call_duration = replaceNaWithEmpty(response_data[2]);
	    				 String otp_sms_duration = replaceNaWithEmpty(response_data[3]);
	    				 String otp_message = replaceNaWithEmpty(response_data[4]);
	    				  _otpSelectionMode = replaceNaWithEmpty(response_data[5]);
	    				 username = AppUtils.formatUsername(CamsApplication.getUserName().trim());
	    				 startOtpDialog(_mobile_phoneno , otp_call_duration, otp_sms_duration , otp_message, username,
								_passwordText, caldaNo_Registration_type, _otpSelectionMode, _loginThroughDiffDeviceFlag); 
						}
					
					}
					else if(TextUtils.equals(resultCode,"TWO_FACTOR_LOGIN_RESULT")) 
					{
        				// The /GetDetails reply is tagged as a forgot-password result, so it comes
        				// back into the first branch above and opens the OTP dialog.
        				String strMobileData = CamsApplication.getUserName() + "#$#" + CamsApplication.getMasterId()
        						+ "#$#%20#$#GET_USER_OTPVALIADATE#$#%20#$#%20#$#%20#$#%20#$#%20#$#%20#$#%20";
	        	        ServiceRequest loginServiceRequest = new ServiceRequest(context, "com.galvino.camsnewdesign.USER_REGISTER_RESULT_RECEIVER_ACTION","forgot_user_registration_through_password_result", CamsApplication.getServiceMode());
	        	        loginServiceRequest.execute(AppUtils.buildDetailsRequest("/GetDetails", strMobileData));
					}
				}
				else if(TextUtils.equals(serviceStatusCode,"Error"))
				{
					String errorMessage = receivedIntent.getStringExtra("message");
					// Messages with DIFF or OTHERUSER take priority and lead to the confirmation.
					// SAME shows only the text after the first '@'. Any other message is shown
					// whole. For example "SAME@Already registered" shows "Already registered". The
					// DIFF, OTHERUSER and SAME paths expect an '@' in the message.
					if(!errorMessage.contains("DIFF") && !errorMessage.contains("OTHERUSER"))
					{
						if(errorMessage.contains("SAME"))
						{
							AppUtils.showAlert(context, errorMessage.split("\\@")[1].trim());
						}
						else
						{	
							AppUtils.showAlert(context, errorMessage);
						}					
					}
					else
					{
						// account is in use on another device: ask before continuing
						showConfirmDialog(errorMessage.split("\\@")[1].trim());
					}
				}

			}//////end if USER_REGISTER_RESULT_RECEIVER_ACTION 
			
		}
	};
	////////////////// result receiver end//////////////////////////

	////////////////// activity ressult method start///////////////////////
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		// Request codes: 10 is the OTP dialog, 11 the password, MPIN or pattern creation screen,
		// 12 the mobile picker and 59 the Q&A screen.
		switch (requestCode) 
		{
		 case 10:
		    // Nothing happens unless the OTP dialog returns 101 with data; its "login_type" then
		    // replaces the registration type, which case 11 reads later.
		    if(data != null && resultCode==101)
		    {
		    	caldaNo_Registration_type = data.getStringExtra("login_type");
		    	if(TextUtils.equals(caldaNo_Registration_type,"user_registration_through_password") || TextUtils.equals(caldaNo_Registration_type,"forgot_user_registration"))
			    {
			    	 Intent intent = new Intent(this, CreatePasswordActivity.class);
			    	 intent.putExtra("caldaNo_Registration_type", caldaNo_Registration_type);
			    	 intent.putExtra("REGISTER_USERNAME", username);
    				 intent.putExtra("REGISTER_MOBILENO", _mobile_phoneno);
				     startActivityForResult(intent, 11);
			    }
		    	else if(TextUtils.equals(caldaNo_Registration_type,"bundle_reset_question_answer"))
                 {
		            Bundle bundle = new Bundle();
		            bundle.putString("action_from", "bundle_reset_question_answer");
					Intent intent = new Intent(context,QuestionAnswerADialogActivity.class);
					intent.putExtras(bundle);
					startActivityForResult(intent, 59);
		    	}
		        else if (TextUtils.equals(caldaNo_Registration_type,"user_registration_through_mpin") ||TextUtils.equals(caldaNo_Registration_type,"Change_Mpin_Registration"))
		    	{
				    String diffDeviceFlag =  data.getStringExtra("login_through_diff_device");

				    Intent intent = new Intent(RegistrationActivity.this, CreateMPinActivity.class);
				    intent.putExtra("caldaNo_Registration_type", caldaNo_Registration_type);
				    intent.putExtra("REGISTER_USERNAME", username);
				    intent.putExtra("login_through_diff_device", diffDeviceFlag);
				    startActivityForResult(intent, 11);
		    	}
		       else if (TextUtils.equals(caldaNo_Registration_type,"user_registration_through_pattern") ||TextUtils.equals(caldaNo_Registration_type,"Change_Mpattern_Registration"))
		    	{
					 String diffDeviceFlag =  data.getStringExtra("login_through_diff_device");
		    		      Intent intent = new Intent(RegistrationActivity.this, CreatePatternActivity.class);
			    	      intent.putExtra("caldaNo_Registration_type", caldaNo_Registration_type);
			    	      intent.putExtra("REGISTER_USERNAME", username);
			    	      intent.putExtra("login_through_diff_device", diffDeviceFlag);

		    	    	  startActivityForResult(intent, 11);
		    	}
		    }
		    break;
		// Any non-null result from a creation screen ends this activity; new password registration
		// first opens Q&A setup. With null data the form stays open.
		case 11:
			 try
			 {
			if(data != null)
			{
				if(TextUtils.equals(caldaNo_Registration_type,"user_registration_through_password"))
				 {
					Intent intent = new Intent(RegistrationActivity.this, QuestionAnswerADialogActivity.class);
					intent.putExtra("login_type", caldaNo_Registration_type);
					intent.putExtra("action_from", "bundle_register_question_answer");
					startActivity(intent);
					finish();
				 }
				 else
				 {
					finish();
				 }
			}
			 }catch(Exception e)
			  {
			   e.printStackTrace();
			  }
			break;
		case 12://For MobileNo Dialog 
			if(data != null)
			{
				 try {
                     _mobile_phoneno = data.getStringExtra("OTP_MOBILE_NO");
                     String outPut = username + "#$#" + _passwordText + "#$#" + "%20#$#" + _otpSelectionMode + "#" +
                             "$#Y#$#" + "%20#$#" + _mobile_phoneno;

                     ServiceRequest serviceRequest = new ServiceRequest(context, "com.galvino.camsnewdesign.USER_REGISTER_RESULT_RECEIVER_ACTION", "generate_otp_result");
                     String resultData = AppUtils.buildRequest("/GetOTPValue", outPut);
                     serviceRequest.execute(resultData);

                 } catch (Exception e) {
					e.printStackTrace();
				}
            }
            break;
		// Both outcomes of the Q&A screen end this activity.
		case 59:
			if(resultCode == 101)
			{
			finish();
			}
			else
			{
			finish();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Packs the reply values and the flow state into extras, with fixed "NA", "PAC" and OTP-type
	 * values, and starts OTPDialogActivity under request 10; its result is handled in case 10 of
	 * onActivityResult.
	 */
	private void startOtpDialog(String mobileNo, 
			                    String otp_call_duration,
			                    String otp_sms_duration, 
			                    String otpMessage,
			                    String username, 
			                    String password,
			                    String caldaNoRegTYpe, 
			                    String otpSelectionMode,
								String loginThroughDiffDeviceFlag) {
		try {
			Bundle bundle=new Bundle();

	        bundle.putString("amc code", "NA");
	        bundle.putString("folio_number", "NA");
	        bundle.putString("otp_type", "pre_login_user_otp_validation");
	        bundle.putString("mobile_number", mobileNo );
	        bundle.putString("transaction_type", "PAC");
	        bundle.putString("otp_call_duration",otp_call_duration);
	        bundle.putString("otp_sms_duration", otp_sms_duration);
	        bundle.putString("otp_message", otpMessage);
	        bundle.putString("EMAIL_ID",username);
	        bundle.putString("password",password);
			bundle.putString("register_mode", caldaNoRegTYpe);
			bundle.putString("otp_selection_mode", otpSelectionMode);
			bundle.putString("login_through_diff_device",loginThroughDiffDeviceFlag);
			Intent intent = new Intent(RegistrationActivity.this, OTPDialogActivity.class);
			intent.putExtras(bundle);
			startActivityForResult(intent, 10);
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	/**
	 * Only the exact string "NA" becomes empty; null and every other value are returned unchanged.
	 */
	private String replaceNaWithEmpty(String original_data){
		 if(TextUtils.equals(original_data, "NA")){
			 original_data = "";
		 }
		 return original_data;
	 }
	
	/**
	 * Derives the OTP selection mode from the email and mobile checkboxes.
	 */
	private String getOtpSelectionMode()
	{
        // The four branches cover every combination of the two boxes: email only gives "E", mobile
        // only "M", both "B" and neither "EMPTY_MODE". The field is always assigned as well as
        // returned.
        boolean isEmailChecked = chk_otp_reg_email_checkbox.isChecked();
        boolean isMobileChecked = chk_otp_reg_mobile_checkbox.isChecked();

        if (isEmailChecked && !isMobileChecked) {
            _otpSelectionMode = "E";
        } else if (isMobileChecked && !isEmailChecked) {
            _otpSelectionMode = "M";
        } else if (isEmailChecked && isMobileChecked) {
            _otpSelectionMode = "B";
        } else if (!isEmailChecked && !isMobileChecked) {
            _otpSelectionMode = "EMPTY_MODE";
        }
		return _otpSelectionMode;
	}
	private void loadUsernameSuggestions()
	{
		try
		{
			if(AppUtils.SessionPrefs.getSavedUsernames() != null)
			{
			String prefArray[] = AppUtils.SessionPrefs.getSavedUsernames().split(",");
			if(prefArray.length>=1)
			{
				ArrayAdapter adapter = new  ArrayAdapter(context,android.R.layout.simple_spinner_dropdown_item, prefArray);
				_username.setAdapter(adapter);
				_username.setThreshold(0);
			}
			
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
    }
	/**
	 * Turns on the error slot of the layout and shows the message under that field; clearError
	 * below removes both.
	 */
	private void showError(TextInputLayout txtInputLayout,String msg){
		txtInputLayout.setErrorEnabled(true);
		txtInputLayout.setError(msg);
	}
	private void clearError(TextInputLayout txtInputLayout){
		txtInputLayout.setErrorEnabled(false);
		txtInputLayout.setError(null);
	}
	/**
	 * Matches each field's current text to the edited text by hash code, in the order username,
	 * then mobile, then password. Typing in a field clears the error that submitRegistration set
	 * on it.
	 */
	private TextWatcher fieldTextWatcher = new TextWatcher(){
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			try{
				if(_username.getText().hashCode()==s.hashCode()){
					clearError(mEmailLabel);
				}else if(_mobileNo.getText().hashCode()==s.hashCode()){
					clearError(mMobileLayout);
				}else if((!caldaNo_Registration_type.equals("user_registration_through_password")||!caldaNo_Registration_type.equals("forgot_user_registration")||
				         !caldaNo_Registration_type.equals("bundle_reset_question_answer"))
						&& _password.getText().hashCode()==s.hashCode()){
					clearError(mPasswordLayout);
				}
			}catch(Exception ex){
				ex.printStackTrace();
			}

		}

	};

	/**
	 * Ticking a box only hides the keyboard; the OTP mode is read from the boxes at submit time.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch(buttonView.getId()){

			case R.id.otp_reg_email_checkbox:
			{
				AppUtils.hideKeyboard(context, chk_otp_reg_email_checkbox);
				break;
			}
			case R.id.otp_reg_mobile_checkbox:
			{
				AppUtils.hideKeyboard(context, chk_otp_reg_mobile_checkbox);
				break;
			}
			default:
				break;
		}
	}
}
