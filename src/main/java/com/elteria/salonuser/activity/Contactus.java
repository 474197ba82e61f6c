/*
 * Sends a support request by email from a form that takes a ten-character phone entry and an issue
 * text, then closes the screen once the send succeeds. The submit click copies the inputs into the
 * fields phone and des, shows a modal loading dialog and calls sendmail. sendmail sets up the
 * shared mail session and starts SendMailTask, which reads session, phone and des, so all three
 * must be set before the task runs. The message body carries a user key that createid builds from
 * the signed-in user's email. If the send fails, the task shows the error and cancels the dialog,
 * and the form keeps its contents.
 */
package com.elteria.salonuser.activity;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;
import com.elteria.salonuser.CustomDialogLoading;
import com.elteria.salonuser.R;

import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

public class Contactus extends Activity {
    TextView heading;
    TextView text;
    EditText phoneno;
    EditText issue;
    TextView submit;
    /**
     * Loading dialog created on each valid submit; SendMailTask cancels it only when the send
     * fails.
     */
    CustomDialogLoading cdd;
    /**
     * Issue text copied from the form on submit and read by the background task when it builds the
     * body.
     */
    String des;
    /**
     * Phone text copied from the form on submit; it becomes part of the mail subject.
     */
    String phone;
    /**
     * Set by sendmail before the task starts, because doInBackground builds its message on this
     * session.
     */
    Session session;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_contactus);
        LinearLayout header=(LinearLayout)findViewById(R.id.header);
        // Tapping the header leaves the screen without sending anything.
        header.setOnClickListener((View v)->{
            finish();
        });
        text=(TextView)findViewById(R.id.text);
        heading=(TextView)findViewById(R.id.heading);
        phoneno=(EditText)findViewById(R.id.phoneno);
        issue=(EditText)findViewById(R.id.issue);
        submit=(TextView)findViewById(R.id.submit);
        Typeface regular= Typeface.createFromAsset(getAssets(),"ROBOTO-CONDENSED.REGULAR.TTF");
        text.setTypeface(regular);
        heading.setTypeface(regular);
        submit.setOnClickListener((View v)->{
          // Counts characters, not digits, so any exactly ten characters pass: "9876543210" is
          // accepted, while a nine-character entry or an empty issue shows the snackbar instead.
          if(phoneno.getText().length()==10 && issue.getText().length()>0){
              cdd=new CustomDialogLoading(Contactus.this);
              cdd.show();
              // Keeps the dialog up while the mail task runs in the background.
              cdd.setCanceledOnTouchOutside(false);
              phone=phoneno.getText().toString();
              des=issue.getText().toString();
              Vibrator vibrator=(Vibrator)getSystemService(VIBRATOR_SERVICE);
              vibrator.vibrate(50);
              try{
                  // Only sets up the session and starts the task, so this catch sees setup errors;
                  // errors during the send itself surface inside the task.
                  sendmail();
              }
              catch (Exception e){
                  Toast.makeText(Contactus.this,e.getMessage(),Toast.LENGTH_SHORT).show();
              }
          }
          else
          {
              Snackbar snackbar = Snackbar.make(v, "Complete the details", Snackbar.LENGTH_LONG);
              snackbar.show();
          }
        });
    }

    /**
     * Uses SMTP with SSL from the start on port 465, with authentication, and checks that the
     * server's certificate names the host. getDefaultInstance returns the process-wide session
     * made on the first call, so these properties only take effect then.
     */
    void sendmail(){
        Properties props = new Properties();
        props.put("mail.smtp.host", "smtp.gmail.com");
        props.put("mail.smtp.socketFactory.port", "465");
        props.put("mail.smtp.socketFactory.class",
                "javax.net.ssl.SSLSocketFactory");
        props.put("mail.smtp.ssl.checkserveridentity", "true");
        props.put("mail.smtp.auth", "true");
        props.put("mail.smtp.port", "465");
        session = Session.getDefaultInstance(props, new Authenticator() {
            protected PasswordAuthentication getPasswordAuthentication() {
                return new PasswordAuthentication("support@mailer.example", "YOUR_PASSWORD");
            }
        });
        // execute runs doInBackground on a worker thread, then onPostExecute on the UI thread; no
        // arguments are passed because the task reads the activity's fields.
        SendMailTask task=new SendMailTask();
        task.execute();

    }

    class  SendMailTask extends AsyncTask<String,String,Void>{
        /**
         * Stays false unless Transport.send returns without throwing, and onPostExecute branches
         * on it.
         */
        boolean sent;

        @Override
        protected Void doInBackground(String... strings) {
            try {
                Message message = new MimeMessage(session);
                message.setFrom(new InternetAddress("info@mailer.example"));
                message.addRecipient(Message.RecipientType.TO, new InternetAddress("support@mailer.example"));
                // With phone "9876543210" the subject is "HELP 9876543210".
                message.setSubject("HELP "+phone);
                // If no user is signed in, getCurrentUser returns null and the call throws inside
                // the try, so it is reported like a send failure.
                message.setText("USER ID :"+createid(FirebaseAuth.getInstance().getCurrentUser().getEmail())+"\n\nISSUE:\n"+des);
                // Blocks on the network, which is why it runs in doInBackground and not on the UI
                // thread.
                Transport.send(message);
                sent=true;
            } catch (Exception e) {
                // Toasts must be shown from the UI thread
                runOnUiThread(() -> Toast.makeText(Contactus.this, e.getMessage(), Toast.LENGTH_LONG).show());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // A failed send was reported above; the screen stays open so the user can send again.
            if(!sent){
                cdd.cancel();
                return;
            }
            // Reached only after a successful send; the application context is used because the
            // activity finishes on the next line.
            Toast.makeText(getApplicationContext(),"ISSUE SENT",Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    // Builds the user key from the upper-cased letters and digits before '@'
    public String createid(String email){
        String id="";
        for(int i=0;i<email.length();i++) {
            if(Character.isLetterOrDigit(email.charAt(i))){
                id+=Character.toString(email.charAt(i)).toUpperCase();
            }
            if(email.charAt(i)=='@')
                break;
        }
        return id;
    }
}
