/*
 * Runs the app's sign-in and sign-up screen against Firebase Authentication and the Realtime
 * Database. It switches one layout between a login panel, a registration panel and an
 * email-verification panel. Registration only goes ahead once check() has read the phone number's
 * entry under UsersCredentials and set the phone status text to "Verified". A successful sign-in
 * with a verified email stores keys in shared preferences and closes the activity, and onStart and
 * onResume close it at once if such a user is already signed in. Listeners on Commands and Admob,
 * plus a scrape of the store page, drive update prompts and the stored ad app id.
 */
package com.telleza.pubgroombook.Main;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.nabinbhandari.android.permissions.PermissionHandler;
import com.nabinbhandari.android.permissions.Permissions;
import com.onesignal.OneSignal;
import com.powerappdeveloper.pubgroombooknew.R;
import com.telleza.pubgroombook.PhoneVerification.PhoneVerifyActivity;

import es.dmoral.toasty.Toasty;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;
import uk.co.samuelwall.materialtaptargetprompt.extras.backgrounds.RectanglePromptBackground;
import uk.co.samuelwall.materialtaptargetprompt.extras.focals.RectanglePromptFocal;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {
	
	/**
	 * One progress dialog reused by the phone check, registration and sign-in; each flow sets its
	 * own title and message before showing it.
	 */
	private ProgressDialog prog;
	private ProgressDialog progressDialog;
	
	private LinearLayout linear1_main_back_al;
	private LinearLayout linear36;
	private LinearLayout linear_main_all;
	private LinearLayout register_linear_all;
	private LinearLayout verification_linear;
	private LinearLayout login_linear;
	private LinearLayout linear33;
	private LinearLayout linear28;
	private LinearLayout linear20;
	private Button signup_button;
	private LinearLayout linear21;
	private LinearLayout already_linear;
	private LinearLayout lineardhdhdh;
	
	private EditText signupname;
	private EditText signupphone;
	private EditText signupemail;
	private EditText signuppassword;
	private EditText confirmpassword;
	private EditText registrationno;
	private Button already;
	private TextView textview1;
	private Button veri_button;
	private LinearLayout linear10;
	private LinearLayout linear_veri_em_all;
	private LinearLayout linear27;
	private LinearLayout linear31;
	private EditText login_email;
	private EditText signinpassword;
	private LinearLayout email_linear_all;
	private LinearLayout verifi_linear;
	private TextView textview2;
	private TextView textview3;
	private TextView textview4;
	private TextView status;
	private TextView get_verified;
	
	private Button forget_text;
	private Button signin_button;
	private LinearLayout linear32;
	private Button create_new;
	
	private ImageView imageview6;
	
	/**
	 * One builder shared by most dialogs here. A builder keeps its title, message, buttons and
	 * cancelable flag, so a later dialog inherits whatever an earlier flow set unless it replaces
	 * it.
	 */
	private AlertDialog.Builder dialog;
	private FirebaseApp firebaseApp;
	private FirebaseAuth firebaseAuth;

	private String email1;
	private FirebaseDatabase database ;
	private DatabaseReference myRef4;
	private TimerTask timer;
	private SharedPreferences file;
	private SharedPreferences share;
	private SharedPreferences share1;
	private SharedPreferences vibration;
	private Vibrator vib;
	private DatabaseReference myRef;
	private DatabaseReference myRef2;
	private DatabaseReference myRef5;
	/**
	 * Kept so onDestroy can detach each listener from the node it was registered on.
	 */
	private ValueEventListener phoneListener, commandsListener, admobListener;
	private Intent intent = new Intent();
	private Intent i = new Intent();
	
	private String name;
	private String email;
	private Boolean verify;
	private String phone;
	private String pass;
	/**
	 * Single timer for every delayed task on this screen (button fade-back and the phone check);
	 * onDestroy cancels it.
	 */
	private Timer timerr = new Timer();
	private TimerTask t;
	private  String email3;
	private String pass3;
	/**
	 * Profile fields written under UsersData/<email key> after a successful registration;
	 * updateChildren merges them into any existing children.
	 */
	private HashMap<String, Object> map =new HashMap<>();
	/**
	 * Set by checkConnection() and read right after it by the calling flow, which returns early
	 * when it is false.
	 */
	private boolean con;
	private CheckBox remember;
	private Boolean saveLogin;
	/**
	 * Maps the registered phone number to "old" under UsersCredentials, marking that number as
	 * taken.
	 */
	private HashMap<String, Object> map2 =new HashMap<>();
	private SharedPreferences sharedPreferences;
	private TextView phoneverify;
	private TextView phonestatus;
	/**
	 * Last value check() read for the current phone number: "new", "old", or the string "null"
	 * when the lookup failed or nothing was found yet.
	 */
	private String duplicate="null";
	private TextView phonetxt;
	private TextView terms;
	private  CheckBox termscheckbox;
	/**
	 * App versionName, compared as a float against the version scraped from the store page in
	 * GetVersionCode.
	 */
	String currentVersion;
	/**
	 * Download URL and message for the update dialog, filled by the Commands listener and also
	 * used by GetVersionCode's dialog.
	 */
	private String link;
	private int version;
	private String updatemsg;
	

	@Override
	protected void onResume() {
				// A signed-in user whose email is verified has nothing to do here, so the activity
				// closes before it is shown again.
				if (firebaseAuth.getCurrentUser() != null && firebaseAuth.getCurrentUser().isEmailVerified()) {
						finish();
				}
			super.onResume();
	}
	@Override
	protected void onStart() {
		
				// Same check as onResume, so a verified session never stays on this screen.
				if (firebaseAuth.getCurrentUser() != null && firebaseAuth.getCurrentUser().isEmailVerified()) {
					finish();
				}
				super.onStart();
		
		
	}
	@Override
	protected void onDestroy() {
		// phoneListener only exists once check() has run, whereas the other two listeners are
		// attached in every onCreate.
		if (phoneListener != null) {
			myRef2.removeEventListener(phoneListener);
		}
		myRef5.removeEventListener(commandsListener);
		myRef4.removeEventListener(admobListener);
		// Cancelling the shared timer stops pending fade-backs and the delayed phone check from
		// posting to a destroyed activity.
		timerr.cancel();
		super.onDestroy();
	}
	@Override
	public boolean onSupportNavigateUp() {
		// The up arrow closes the screen instead of navigating to a parent activity.
		finish();
		onBackPressed();
		return super.onSupportNavigateUp();
	}
	@SuppressLint("SetTextI18n")
	@Override
	@TargetApi(19)
	@RequiresApi(api = 16)
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// getSupportActionBar() needs a theme with an action bar; the up arrow it enables is
		// handled in onSupportNavigateUp.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		firebaseAuth=FirebaseAuth.getInstance();
		database = FirebaseDatabase.getInstance();
		// Four database nodes are used: Admob (ad app id), Commands (update info),
		// UsersCredentials (phone number to "new"/"old") and UsersData (profiles keyed by email).
		myRef4 = database.getReference("Admob");
		myRef5 = database.getReference("Commands");
		myRef2 = database.getReference("UsersCredentials");
		 myRef = database.getReference("UsersData");
		// initialize() must run first because initializeLogic() and the listener setup below use
		// the views it finds.
		initialize();
		initializeLogic();
		setTitle("Authentication");
		// Each execute starts a separate background fetch. onPostExecute runs on the main thread
		// after onCreate returns, so currentVersion is set by the time it is compared.
		new GetVersionCode().execute();
		try {
			// versionName is later parsed with Float.valueOf. A name like "2.8" parses to 2.8,
			// while a name such as "2.8.1" throws NumberFormatException, which GetVersionCode
			// catches and logs.
			currentVersion = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
			
			
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		new GetVersionCode().execute();
		i =new Intent();
		// Starts the first-run tutorial chain target() → target2() → target3().
		target();
	// The terms text goes into the shared builder, so it keeps any buttons and cancelable flag set
	// by an earlier dialog.
	terms.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			dialog.setTitle("Terms & Conditions");
			dialog.setMessage(
					"\t►One Emulator Player is allowed in Squad or Duo else it consider as cheating and your team is DISQUALIFY.\n\n" +
					"\t►Dont share ID and PASSWORD with not Registered Accounts.\n\n" +
					"\t►ID and PASSWORD will be provided 15 minutes before the match.\n\n" +
					"\t►Be Co-operative.\n\n" +
					"\t►Any Kind of Cheating or Teaming up with others will lead to DISQUALIFY.");
			dialog.show();
		}
	});
		// Any exception while restoring preferences or wiring listeners is shown in an alert and a
		// toast instead of stopping onCreate; the database listeners below are attached either
		// way.
		try {
			
			// When "remember me" was ticked at the last sign-in, the saved email and password are
			// put back into the login fields.
			saveLogin = sharedPreferences.getBoolean("saveLogin", false);
			if (saveLogin == true) {
				login_email.setText(sharedPreferences.getString("email", ""));
				signinpassword.setText(sharedPreferences.getString("pass", ""));
				remember.setChecked(true);
			} else {
				remember.setChecked(false);
			}
			
			// Initialises push notifications so they show as system notifications even while the
			// app is in front, and unsubscribes the device when notifications are turned off.
			OneSignal.startInit(this).
					inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
					.unsubscribeWhenNotificationsAreDisabled(true)
					.init();
			
			// Asks for storage read and write permission; if the user denies it, the activity
			// closes, and granting needs no further action.
			Permissions.check(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE","android.permission.WRITE_EXTERNAL_STORAGE"}, "Please Allow Storage Permission to Continue", new Permissions.Options()
							.setRationaleDialogTitle("Permission Request")
							.setSettingsDialogTitle("Warning"),
					new PermissionHandler() {
						@Override
						public void onGranted() {
						}
						
						@Override
						public void onDenied(Context context, ArrayList<String> arrayList) {
						
							finish();
						}
					});
			
			
			
			
			
			// Phone check flow: store the number, attach the UsersCredentials listener, then read
			// its result 1.5 seconds later on the UI thread.
			phoneverify.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					
					phone = signupphone.getText().toString().trim();
						
					if (TextUtils.isEmpty(phone)){
						signupphone.setError("Invalid Number");
					}
					else {
						
						// check() looks up the child named by phonetxt's text, so phonetxt must
						// hold the number before check() is called.
						phonetxt.setText(phone);
						
						sharedPreferences.edit().putString("phone", phone).apply();
						hideKeyboard();
						check();
						checkConnection();
						
						if (!con) {
							
							return;
						}
						prog.setTitle("Please wait");
		
						prog.setMessage("Checking for Validity");
						prog.setCancelable(false);
						prog.show();
						
						// The 1500 ms delay gives the database listener time to deliver its first
						// snapshot. If nothing has arrived by then, duplicate still holds its
						// previous value.
						t= new TimerTask() {
							@Override
							public void run() {
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										// Each check() call removes the old listener and attaches
										// a new one, so there is still only one listener
										// afterwards.
										check();
										prog.cancel();
										try {
											check();
											// "new" means the number is verified and free, "old"
											// means registration already linked it to an account,
											// and "null" sends the user to PhoneVerifyActivity. A
											// real null makes contains throw, which the catch
											// turns into an error toast.
											if (duplicate.contains("new")){
												phonestatus.setText("Verified");
												phonestatus.setTextColor(Color.parseColor("#43a047"));
												Toasty.info(MainActivity.this, "Your Number is already Verified",Toasty.LENGTH_LONG).show();
											}
											else if (duplicate.contains("old")){
												
												phonestatus.setText("Number not Available");
												phonestatus.setTextColor(Color.BLUE);
												Toasty.error(MainActivity.this, "An Account is already connected to this Number",Toasty.LENGTH_LONG).show();
												
											}
											else if (duplicate.contains("null")){
												phonestatus.setText("Unverified");
												phonestatus.setTextColor(Color.RED);
												Toasty.warning(MainActivity.this, "Please click the verify button",Toasty.LENGTH_LONG).show();
												sharedPreferences.edit().putString("phone",phone).apply();
												setScreen(PhoneVerifyActivity.class);
											}
											
										}catch (Exception e){
											Toasty.error(MainActivity.this, e.getMessage(), Toasty.LENGTH_SHORT).show();
										}
									}
								});
							}
						};
						timerr.schedule(t,1500);
						
					}
					
					
				}
			});
			
			signup_button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					
					
					// Dims the button to 30% for 150 ms as press feedback; the fade-back runs
					// through the shared timer on the UI thread.
					signup_button.setAlpha(0.3f);
					t = new TimerTask() {
						@Override
						public void run() {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									signup_button.setAlpha(1f);
								}
							});
						}
					};
					timerr.schedule(t,150);
					
					name=signupname.getText().toString().trim();
					email=signupemail.getText().toString().toLowerCase();
					email1 = email.replace(".","|");
					pass=signuppassword.getText().toString();
					phone=signupphone.getText().toString();
					String confirmpass=confirmpassword.getText().toString();
					
					// Fields are checked in order and only the first failing one gets an error.
					// The email only has to be non-empty and contain "@".
					if (TextUtils.isEmpty(name)) {
						signupname.setError("Please Enter Valid Name");
					}
					
					else if (TextUtils.isEmpty(email) || !email.contains("@")) {
						signupemail.setError("Please Enter Valid Email Address");
					}
					
					else if (TextUtils.isEmpty(pass)) {
						signuppassword.setError("Please Enter Password");
					}
					else if (TextUtils.isEmpty(confirmpass)) {
						confirmpassword.setError("Please Retype Your Password");
					}
					else if (!pass.equals(confirmpass)) {
						confirmpassword.setError("Password Not Match");
					}
					
					else {
						
						phonetxt.setText(phone);
						checkConnection();
						
						if (!con) {
							
							return;
						}
						
						
						// "Null" is the status text after a reset (set once registration
						// succeeds), meaning no phone check has run for this form yet.
						if (phonestatus.getText().toString().contains("Null")) {
							dialog.setTitle("Verifying Phone Number");
							dialog.setMessage("Please verify your phone number status by clicking the verify button");
							dialog.setCancelable(false);
							dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface di, int d) {
									di.cancel();
								}
							});
							dialog.show();
						}
						else if (!termscheckbox.isChecked()){
							Toasty.warning(MainActivity.this, "Please check Terms & Conditions", Toasty.LENGTH_SHORT).show();
						}
						
						else {
							prog.setMessage("Please wait...");
							prog.show();
							prog.setCancelable(false);
							
							// An account is created only when the phone check set the status to
							// exactly "Verified"; the taken and unverified statuses cancel the
							// progress dialog with a toast.
							if (phonestatus.getText().toString().equals("Verified")) {
								// The create call is asynchronous, and on success Firebase also
								// signs the new user in. That makes getCurrentUser() available to
								// the verification button.
								firebaseAuth.createUserWithEmailAndPassword(email, pass).addOnCompleteListener(new OnCompleteListener<AuthResult>() {
									@Override
									public void onComplete(@NonNull Task<AuthResult> task) {
										if (task.isSuccessful()) {
											
											prog.cancel();
											dialog.setTitle("Account Register Successfully");
											dialog.setMessage("Login to your account and verify your email");
											dialog.setCancelable(false);
											dialog.setPositiveButton("ok", new DialogInterface.OnClickListener() {
												@Override
												public void onClick(DialogInterface di, int d) {
													di.cancel();
												}
											});
											sharedPreferences.edit().putString("name",name).apply();
											dialog.show();
											map.put("Name",name);
											map.put("PhoneNo",phone);
											map.put("PlayedTournaments",0);
											map.put("TotalKills",0);
											map.put("Email",email);
											// Records the device serial and model alongside the
											// profile fields.
											map.put("DeviceID", Build.SERIAL);
											map.put("ModelNumber",Build.MODEL);
											map.put("ProfileImage","https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/profile.png?alt=media&token=YOUR_STORAGE_TOKEN");
											map.put("PubgName","PUBG Game Name");
											map.put("Visibility","on");
											map.put("Extra1","empty");
											map.put("Status","My Status");
											// Copies the new credentials into the login fields so
											// the user can sign in straight away on the login
											// panel shown below.
											email3=email;
											pass3=pass;
											login_email.setText(email3);
											signinpassword.setText(pass3);
											email1 = email.replace(".","|");
											myRef.child(email1).updateChildren(map);
											// Marks the number "old", so later phone checks for it
											// report "Number not Available".
											map2.put(phone,"old");
											myRef2.updateChildren(map2);
											register_linear_all.setVisibility(View.GONE);
											signupemail.setText("");
											signupname.setText("");
											confirmpassword.setText("");
											signupphone.setText("");
											// Resetting both phone texts to "Null" forces a fresh
											// phone check before the next registration.
											phonetxt.setText("Null");
											phonestatus.setText("Null");
											
											login_linear.setVisibility(View.VISIBLE);
										}
										else {
											prog.cancel();
											dialog.setTitle("Registration failed");
											dialog.setMessage(task.getException().getMessage());
											dialog.setPositiveButton("ok", new DialogInterface.OnClickListener() {
												@Override
												public void onClick(DialogInterface di, int d) {
													di.cancel();
												}
											});
											dialog.show();
											dialog.setCancelable(false);
											// On failure the registration panel stays visible so
											// the user can correct the form and retry.
											register_linear_all.setVisibility(View.VISIBLE);
											
											login_linear.setVisibility(View.GONE);
											
											
										}
									}
								});
								hideKeyboard();
							}
							else if (phonestatus.getText().toString().contains("Number not Available")) {
								Toasty.error(MainActivity.this, "An Account is already connected to this Number",Toasty.LENGTH_LONG).show();
								prog.cancel();
							}
							else if (phonestatus.getText().toString().contains("Unverified")) {
								Toasty.info(MainActivity.this, "Please Verify your Number first.", Toasty.LENGTH_SHORT).show();
								prog.cancel();
							}
						}
					}
				}
			});
			
			veri_button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					
					veri_button.setAlpha(0.3f);
					t = new TimerTask() {
						@Override
						public void run() {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									veri_button.setAlpha(1f);
								}
							});
						}
					};
					timerr.schedule(t,150);
					checkConnection();
					if (!con){
						return;
					}
					
					else {
						
						// Sends a verification email to the signed-in user. This depends on a
						// prior sign-in or registration, since getCurrentUser() is used without a
						// null check.
						firebaseAuth.getCurrentUser().sendEmailVerification().addOnCompleteListener(new OnCompleteListener<Void>() {
							@Override
							public void onComplete(@NonNull Task<Void> task) {
								if (task.isSuccessful()) {
									
									dialog.setTitle("Verification");
									dialog.setMessage("Verification Link has been sent to "+firebaseAuth.getCurrentUser().getEmail().trim()+" click on the link and verify your account.  Alert! Verification link will be expire in 2 minutes");
									dialog.setPositiveButton("Check Email", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface di, int d) {
											// Opens the mail app by package name; if it is not
											// installed, getLaunchIntentForPackage returns null
											// and nothing is launched.
											Intent launchIntent = getPackageManager().getLaunchIntentForPackage("com.google.android.gm");
											if (launchIntent != null) {
												startActivity(launchIntent);//null pointer check in case package name was not found
												get_verified.setText("Checking");
											}
										}
									});
									dialog.setNegativeButton("ok", new DialogInterface.OnClickListener() {
										@SuppressLint("SetTextI18n")
										@Override
										public void onClick(DialogInterface dialogInterface, int temp) {
											get_verified.setText("Checking");
											dialogInterface.cancel();
											dialogInterface.dismiss();
										}
									});
									dialog.show();
									dialog.setCancelable(false);
									// On success the verification panel is hidden; the failure
									// branch below keeps it visible so the user can send again.
									verification_linear.setVisibility(View.GONE);
								}
								else {
									dialog.setTitle("Verification failed");
									dialog.setMessage(task.getException().getMessage());
									dialog.show();
									
									dialog.setPositiveButton("ok", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialogInterface, int i) {
											dialogInterface.dismiss();
										}
									});
									dialog.setNegativeButton("", null);
									dialog.setCancelable(false);
									verification_linear.setVisibility(View.VISIBLE);
								}
							}
								
						});
					}
				}
			});
			
			signin_button.onHoverChanged(true);
			// The hover listener returns false, so hover events still reach the button's default
			// handling.
			signin_button.setOnHoverListener(new View.OnHoverListener() {
				@Override
				public boolean onHover(View view, MotionEvent motionEvent) {
					return false;
				}
			});
			
			// Switches from registration back to login and hides both helper panels.
			already.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					already.setAlpha(0.3f);
					t=new TimerTask() {
						@Override
						public void run() {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									already.setAlpha(1f);
								}
							});
						}
					};
					timerr.schedule(t,150);
					register_linear_all.setVisibility(View.GONE);
					login_linear.setVisibility(View.VISIBLE);
					already_linear.setVisibility(View.GONE);
					verification_linear.setVisibility(View.GONE);
				}
			});
			
			forget_text.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					forget_text.setAlpha(0.3f);
					t=new TimerTask() {
						@Override
						public void run() {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									forget_text.setAlpha(1f);
								}
							});
						}
					};
					timerr.schedule(t,150);
					setScreen(ForgetActivity.class);
				}
			});
			
			signin_button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					signin_button.setAlpha(0.3f);
					t = new TimerTask() {
						@Override
						public void run() {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									signin_button.setAlpha(1f);
								}
							});
						}
					};
					timerr.schedule(t,150);
					
					// The email is lowercased here as at registration, so the sign-in and the
					// "numberemail" key match the form stored in UsersData.
					String emailaddress = login_email.getText().toString().toLowerCase();
					String password = signinpassword.getText().toString();
					
					// Order of checks: empty email, empty password, then a missing "@"; the first
					// failure stops the attempt.
					if (TextUtils.isEmpty(emailaddress)){
						login_email.setError("Enter Your Email");
					}
					else if (TextUtils.isEmpty(password)){
						signinpassword.setError("Enter Your Password");
					}
					else if (!emailaddress.contains("@")){
						login_email.setError("Invalid Email");
					}
					else {
						textview3.setText(emailaddress);
						checkConnection();
						if (!con) {
							
							return;
						}
						prog.setTitle("Signing in");
						prog.setMessage("Please wait...");
						prog.show();
						prog.setCancelable(false);
						// The remember choice is saved before the sign-in result is known, so
						// credentials are stored or cleared even if the sign-in then fails.
						if (remember.isChecked()) {
							
							sharedPreferences.edit().putBoolean("saveLogin",true).apply();
							sharedPreferences.edit().putString("email",login_email.getText().toString()).apply();
							sharedPreferences.edit().putString("pass",signinpassword.getText().toString()).apply();
						}
						else {
							sharedPreferences.edit().putBoolean("saveLogin",false).apply();
							sharedPreferences.edit().putString("email","").apply();
							sharedPreferences.edit().putString("pass","").apply();
						}
						firebaseAuth.signInWithEmailAndPassword(emailaddress,password).addOnCompleteListener(new OnCompleteListener<AuthResult>() {
							@SuppressLint("CommitPrefEdits")
							@Override
							public void onComplete(@NonNull Task<AuthResult> task) {
								if (task.isSuccessful()){
									textview3.setText(login_email.getText().toString().trim());
									prog.cancel();
									prog.dismiss();
									
									// Only a verified email completes sign-in: it stores
									// "verifiedemail", the dotted-to-"|" key as "numberemail" and
									// a "newapp" marker, then closes the screen.
									if (firebaseAuth.getCurrentUser().isEmailVerified()) {
										Toasty.success(MainActivity.this, "Email: valid and verified", Toasty.LENGTH_LONG).show();
										sharedPreferences.edit().putString("verifiedemail",emailaddress).apply();
										get_verified.setText("Verified");
										get_verified.setTextColor(Color.parseColor("#43a047"));
										String numberemail = login_email.getText().toString().toLowerCase();
										email1=numberemail.replace(".", "|");
										sharedPreferences.edit().putString("numberemail", email1.toLowerCase()).apply();
										sharedPreferences.edit().putString("newapp","ssss").apply();
										sharedPreferences.getString("type_dash","solo");
										finish();
									}
									else {
										Toasty.info(MainActivity.this, "Email: valid but not verified", Toasty.LENGTH_LONG).show();
										get_verified.setText("Unverified");
										get_verified.setTextColor(Color.RED);
										verification_linear.setVisibility(View.VISIBLE);
									}
								}
								else {
									// On failure the shown email is reset to "Null" and the
									// exception message appears in both a toast and a dialog.
									textview3.setText("Null");
									prog.cancel();
									prog.dismiss();
									Toasty.error(MainActivity.this, task.getException().getMessage(), Toasty.LENGTH_LONG).show();
									dialog.setTitle("Signin failed");
									dialog.setMessage(task.getException().getMessage());
									dialog.setPositiveButton("ok", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface di, int d) {
											di.cancel();
										}
									});
									dialog.show();
									dialog.setCancelable(false);
								}
							}
						});
						hideKeyboard();
					}
				}
			});
			
			create_new.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					create_new.setAlpha(0.3f);
					t = new TimerTask() {
						@Override
						public void run() {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									create_new.setAlpha(1f);
								}
							});
						}
					};
					timerr.schedule(t,150);
					
					// Shows the registration panel plus the "already have an account" link, and
					// hides the login panel.
					register_linear_all.setVisibility(View.VISIBLE);
					login_linear.setVisibility(View.GONE);
					already_linear.setVisibility(View.VISIBLE);
					
					// The phone-verify prompt appears each time this panel opens until the user
					// taps its target, which stores "start" as true.
					boolean start = sharedPreferences.getBoolean("start", false);
					
					if (!start) {
						
						new MaterialTapTargetPrompt.Builder(MainActivity.this)
								.setTarget(R.id.phoneverify)
								.setPrimaryText("Mobile Number Verification")
								.setSecondaryText("Use this button to verify your phone number")
								.setBackButtonDismissEnabled(false)
								.setPromptStateChangeListener(new MaterialTapTargetPrompt.PromptStateChangeListener() {
									@Override
									public void onPromptStateChanged(@NonNull MaterialTapTargetPrompt prompt, int state) {
										if (state == MaterialTapTargetPrompt.STATE_FOCAL_PRESSED) {
											
											// User has pressed the prompt target
											sharedPreferences.edit().putBoolean("start", true).apply();
											
											
										}
									}
								}).show();
					}
					
				}
			});
			
			}catch (Exception e){
			AlertDialog.Builder alert = new AlertDialog.Builder(MainActivity.this);
			alert.setMessage(e.getMessage());
			alert.setCancelable(false);
			alert.show();
			Toasty.error(MainActivity.this, e.getMessage(), Toasty.LENGTH_SHORT).show();
		}
			
			// Runs on every change to Commands. It compares Update/LatestVersion with the fixed
			// 2.8 and prompts when the stored value is higher: 3.0 shows the dialog, while 2.8
			// does not.
			commandsListener = myRef5.addValueEventListener(new ValueEventListener() {
					@Override
					public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
							try {
								
									// If LatestVersion is missing, unboxing the null Float throws;
									// the catch below turns that into an error toast.
									float latestversion =dataSnapshot.child("Update").child("LatestVersion").getValue(Float.class);
									String msg = dataSnapshot.child("Update").child("message").getValue(String.class);
									link = dataSnapshot.child("Update").child("link").getValue(String.class);
									float curversion = Float.parseFloat("2.8");
								updatemsg = msg;
									final AlertDialog.Builder dialog = new AlertDialog.Builder(MainActivity.this);
									dialog.setTitle("Update Available");
									dialog.setMessage(updatemsg);
									dialog.setCancelable(false);
									// Download opens the link in whatever app handles it, then
									// finishAffinity closes this task's activities.
									dialog.setPositiveButton("Download", new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialogInterface, int i) {
													MainActivity.this.i = new Intent(Intent.ACTION_VIEW);
													MainActivity.this.i.setData(Uri.parse(link));
													startActivity(MainActivity.this.i);
													finishAffinity();
												
											}
									});
									if (curversion < latestversion) {
											dialog.show();
									}
								
							}catch (Exception e){
								Toasty.error(MainActivity.this, e.getMessage(), Toasty.LENGTH_SHORT).show();
							}
					}
					
					@Override
					public void onCancelled(@NonNull DatabaseError databaseError) {
							Toasty.error(MainActivity.this, "Server Connection Failed", Toasty.LENGTH_SHORT).show();
					}
			});
			
			
			
			
			
			
			// Saves Admob/AppID into shared preferences under "admob_app_id" each time the node
			// changes.
			admobListener = myRef4.addValueEventListener(new ValueEventListener() {
					@Override
					public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
							
							final String appid = dataSnapshot.child("AppID").getValue(String.class);
							sharedPreferences.edit().putString("admob_app_id",appid).apply();
							
							
					}
					
					@Override
					public void onCancelled(@NonNull DatabaseError databaseError) {
							Toasty.error(getApplicationContext(), databaseError.getMessage(), Toasty.LENGTH_SHORT).show();
					}
			});
			
	}
	
	/**
	 * Finds every view and creates the dialogs and preference handles. "sharedPreferences" is the
	 * store every flow here reads and writes, and this must run after setContentView.
	 */
	private void initialize() {
		
		prog = new ProgressDialog(this);
		sharedPreferences = getSharedPreferences("sharedPreferences",Context.MODE_PRIVATE);
		linear1_main_back_al =  findViewById(R.id.linear1_main_back_al);
		
		linear36 =  findViewById(R.id.linear36);
		linear_main_all =  findViewById(R.id.linear_main_all);
		register_linear_all =  findViewById(R.id.register_linear_all);
		verification_linear =  findViewById(R.id.verification_linear);
		login_linear =  findViewById(R.id.login_linear);
		linear33 =  findViewById(R.id.linear33);
		linear28 =  findViewById(R.id.linear28);
		linear20 =  findViewById(R.id.linear20);
		signup_button =  findViewById(R.id.signup_button);
		linear21 =  findViewById(R.id.linear21);
		already_linear =  findViewById(R.id.already_linear);
		signupname =  findViewById(R.id.signupname);
		signupphone =  findViewById(R.id.signupphone);
		signupemail =  findViewById(R.id.signupemail);
		signuppassword =  findViewById(R.id.signuppassword);
		confirmpassword =  findViewById(R.id.confirmpassword);
		already =  findViewById(R.id.already);
		textview1 =  findViewById(R.id.textview1);
		veri_button =  findViewById(R.id.veri_button);
		linear10 =  findViewById(R.id.linear10);
		linear_veri_em_all =  findViewById(R.id.linear_veri_em_all);
		linear27 =  findViewById(R.id.linear27);
		linear31 =  findViewById(R.id.linear31);
		login_email =  findViewById(R.id.login_email);
		signinpassword =  findViewById(R.id.signinpassword);
		email_linear_all =  findViewById(R.id.email_linear_all);
		verifi_linear =  findViewById(R.id.verifi_linear);
		textview2 =  findViewById(R.id.textview2);
		textview3 =  findViewById(R.id.textview3);
		status =  findViewById(R.id.status);
		get_verified =  findViewById(R.id.get_verified);
		forget_text =  findViewById(R.id.forget_text);
		signin_button =  findViewById(R.id.signin_button);
		linear32 =  findViewById(R.id.linear32);
		create_new =  findViewById(R.id.create_new);
		file = getSharedPreferences("file",Context.MODE_PRIVATE);
		share = getSharedPreferences("share",Context.MODE_PRIVATE);
		vibration = getSharedPreferences("value",Context.MODE_PRIVATE);
		vib = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		sorry = new AlertDialog.Builder(this);
		share1 = getSharedPreferences("share1",Context.MODE_PRIVATE);
		remember = findViewById(R.id.remember);
		phoneverify = findViewById(R.id.phoneverify);
		phonestatus =  findViewById(R.id.phonestatus);
		phonetxt =  findViewById(R.id.phonetxt);
		dialog = new AlertDialog.Builder(this);
		terms = findViewById(R.id.terms);
		termscheckbox = findViewById(R.id.termscheckbox);
	}
	
	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
	private void initializeLogic() {
		register_linear_all.setVisibility(View.GONE);
		login_linear.setVisibility(View.VISIBLE);
		setTitle("Welcome");
		_iRound_Corner("#fdd835", 60, veri_button);
		_iRound_Corner("#000000", 40, verification_linear);
		verification_linear.setVisibility(View.GONE);
		_iRound_Corner("#ffffff", 25, linear_main_all);
	}
	
	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
	private void _iRound_Corner(final String _color, final double _roundvalue, final View _view) {
		GradientDrawable gd = new GradientDrawable();
		gd.setColor(Color.parseColor(_color));
		gd.setCornerRadius((int)_roundvalue);
		_view.setBackground(gd);
	} @Override
	public void onClick(View view) {
	
	}
	
	/**
	 * Starts the given activity through the application context with a plain class intent.
	 */
	public void setScreen(Class c){
		startActivity(new Intent().setClass(getApplicationContext(), c));
	}
	
	/**
	 * Hides the soft keyboard using the window's decor view token, so it works whichever field has
	 * focus.
	 */
	public void hideKeyboard(){
		((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
	}

	
	/**
	 * Sets con from the active network and shows a snackbar. Retry re-runs only this check and
	 * does not resume the action that was cancelled.
	 */
	public void checkConnection(){
		ConnectivityManager man = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		if (man.getActiveNetworkInfo() != null
				&& man.getActiveNetworkInfo().isAvailable()
				&& man.getActiveNetworkInfo().isConnected()) {
			
			con=true;
			Snackbar.make(linear_main_all, "Connection Established", Snackbar.LENGTH_LONG).show();
			
		} else {
			con=false;
			Snackbar.make(linear_main_all, "No Internet Connection ", Snackbar.LENGTH_LONG).setAction("Retry", new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					checkConnection();
				}
			}).show();
			
		}
	}
	
	/**
	 * Watches UsersCredentials and stores the value for the number in phonetxt into duplicate. A
	 * value listener fires once with current data after attaching, then on every change to the
	 * node.
	 */
	public  void check(){
		
		if (phoneListener != null) {
			myRef2.removeEventListener(phoneListener);
		}
		phoneListener = myRef2.addValueEventListener(new ValueEventListener() {
			@SuppressLint("SetTextI18n")
			@Override
			public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
				// A number with no entry yields null, so the equals call below throws and the
				// catch resets duplicate to "null".
				duplicate = dataSnapshot.child(phonetxt.getText().toString()).getValue(String.class);
				
				try {
					// While phonetxt reads "Null" (the reset state), the status text is left
					// alone.
					if (!phonetxt.getText().toString().equals("Null")) {
						if (duplicate.equals("old")) {
							phonestatus.setText("Number not Available");
						}
						else if (duplicate.equals("new")){
							phonestatus.setTextColor(Color.parseColor("#66bb6a"));
							phonestatus.setText("Verified");
						}
					}
				}catch (Exception e){
					duplicate="null";
				}
			}
			
			@Override
			public void onCancelled(@NonNull DatabaseError databaseError) {
				Toasty.error(MainActivity.this, "Server Connection Failed", Toasty.LENGTH_SHORT).show();
			}
		});
	}
	
	@Override
	public void onBackPressed() {
		
		// Closes this screen on back instead of returning to any earlier state of the panels.
		finish();
		super.onBackPressed();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// About opens AboutActivity and share sends the store link; any other item falls through
		// to the default handling.
		if (item.getItemId() == R.id.about){
			setScreen(AboutActivity.class);
		}else if (item.getItemId() == R.id.share){
			_share();
		}
		
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Offers the app's store link as plain text through the system chooser; failures to start it
	 * are ignored.
	 */
	private void _share() {
		
		Toast.makeText(this, "Sharing App", Toast.LENGTH_SHORT).show();
		try {
			Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
			shareIntent.setType("text/plain");
			shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "PUBG RoomBook");
			shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, "\nGet Some Extra with Chicken Dinner\n\n" + "https://play.google.com/store/apps/details?id=" + "com.powerappdeveloper.pubgroombooknew" + "\n\n");
			startActivity(Intent.createChooser(shareIntent, "Choose one"));
		}catch(Exception e) {
		}
	}
	
	/**
	 * The "h" flag is only set in target3(), so if the user leaves the chain early, it starts
	 * again on the next launch.
	 */
	public void target(){
		boolean h = sharedPreferences.getBoolean("h", false);
		if (!h) {
			
			new MaterialTapTargetPrompt.Builder(MainActivity.this)
					.setTarget(R.id.signin_button)
					.setPromptBackground(new RectanglePromptBackground())
					.setPrimaryText("Login to Your Account")
					.setSecondaryText("Click this Button if you already have a Smart Cash Account.")
					.setBackButtonDismissEnabled(false)
					.setPromptFocal(new RectanglePromptFocal())
					.setPromptStateChangeListener(new MaterialTapTargetPrompt.PromptStateChangeListener() {
						@Override
						public void onPromptStateChanged(@NonNull MaterialTapTargetPrompt prompt, int state) {
							if (state == MaterialTapTargetPrompt.STATE_FOCAL_PRESSED) {
								
								target2();
								
							}
						}
					}).show();
		}
	}

	
	/**
	 * Second tutorial step, pointing at the remember checkbox; tapping its target moves on to
	 * target3().
	 */
	public void target2(){
		new MaterialTapTargetPrompt.Builder(MainActivity.this)
				.setTarget(R.id.remember)
				.setPromptBackground(new RectanglePromptBackground())
				.setPromptFocal(new RectanglePromptFocal())
				.setPrimaryText("Remember Email and Password")
				.setSecondaryText("Check this box if you want to automatically fill your email and password.")
				.setBackButtonDismissEnabled(false)
				.setPromptStateChangeListener(new MaterialTapTargetPrompt.PromptStateChangeListener() {
					@Override
					public void onPromptStateChanged(@NonNull MaterialTapTargetPrompt prompt, int state) {
						if (state == MaterialTapTargetPrompt.STATE_FOCAL_PRESSED) {
							
							target3();
							
						}
					}
				}).show();
	}
	
	/**
	 * Last tutorial step, pointing at create_new; tapping it stores "h" so the chain no longer
	 * appears.
	 */
	public void target3(){
		new MaterialTapTargetPrompt.Builder(MainActivity.this)
				.setTarget(R.id.create_new)
				.setPrimaryText("Create a new Account")
				.setPromptBackground(new RectanglePromptBackground())
				.setPromptFocal(new RectanglePromptFocal())
				.setSecondaryText("If you are a new user then create a new Smart Cash account.")
				.setBackButtonDismissEnabled(false)
				.setPromptStateChangeListener(new MaterialTapTargetPrompt.PromptStateChangeListener() {
					@Override
					public void onPromptStateChanged(@NonNull MaterialTapTargetPrompt prompt, int state) {
						if (state == MaterialTapTargetPrompt.STATE_FOCAL_PRESSED) {
							sharedPreferences.edit().putBoolean("h",true).apply();
						}
					}
				}).show();
	}
	

	
	private AlertDialog.Builder sorry;
	
	/**
	 * Fetches the app's public store page off the main thread and, back on it, offers an update
	 * when the listed version is higher than the installed one.
	 */
	class GetVersionCode extends AsyncTask<Void, String, String> {
		
		
		@Override
		protected String doInBackground(Void... voids) {
			
			String newVersion = null;
			try {
				// Uses a 30-second timeout; an IOException is logged and the result stays null.
				Document document = Jsoup.connect("https://play.google.com/store/apps/details?id=" + getPackageName() + "&hl=en")
						.timeout(30000)
						.userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
						.referrer("http://www.google.com")
						.get();
				if (document != null) {
					// For every element whose own text contains "Current Version", it walks that
					// element's siblings and keeps the text of the last one. If no element
					// matches, the result stays null.
					Elements element = document.getElementsContainingOwnText("Current Version");
					for (Element ele : element) {
						if (ele.siblingElements() != null) {
							Elements sibElemets = ele.siblingElements();
							for (Element sibElemet : sibElemets) {
								newVersion = sibElemet.text();
							}
						}
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			return newVersion;
		}
		
		@Override
		protected void onPostExecute(String onlineVersion) {
			super.onPostExecute(onlineVersion);
			// A null or empty result skips the comparison. Otherwise both versions are compared as
			// floats: installed "2.8" against listed "3.0" shows the dialog.
			if (onlineVersion != null && !onlineVersion.isEmpty()) {
				try {
					if (Float.valueOf(currentVersion) < Float.valueOf(onlineVersion)) {
						AlertDialog.Builder dialog = new AlertDialog.Builder(MainActivity.this);
						dialog.setTitle("Update Available");
						// Message and link come from the fields the Commands listener fills, so
						// the dialog shows whatever that listener last delivered.
						dialog.setMessage(updatemsg);
						dialog.setCancelable(false);
						dialog.setPositiveButton("Download", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialogInterface, int i) {
								MainActivity.this.i = new Intent(Intent.ACTION_VIEW);
								MainActivity.this.i.setData(Uri.parse(link));
								startActivity(MainActivity.this.i);
								finishAffinity();
							}
						});
						dialog.show();
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
			Log.d("update", "Current version " + currentVersion + "playstore version " + onlineVersion);
		}
		
	}
	
}
