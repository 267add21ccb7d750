package ric.Jsho.Activities;

import android.os.Bundle;
import android.text.util.Linkify;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsetsController;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import app.text.AppVersionInfo;
import app.text.DisplayPrefs;
import app.text.StoreHelper;
import app.text.StringDiff;

import activity.BaseActivity;

import ric.Jsho.R;

/**
 * Activity class that shows information about the calling app
 */
public final class AboutActivity extends BaseActivity
{
    private LinearLayout toolbarLayout;
    private Toolbar toolbar;

    /**
     * Populates the multiple text components in the about view
     */
    private void populateDetails()
    {
        // load supplied image
        ImageView imgIcon = findViewById(R.id.imgIcon);
        // The icon resource ID comes from the caller's intent and falls back to 0 when the extra
        // is absent.
        imgIcon.setImageResource(getIntent().getIntExtra("extraIconID", 0));

        // load app name
        TextView txtName = findViewById(R.id.txtName);
        txtName.setText(getIntent().getStringExtra("extraName"));

        // get app version info
        String version = AppVersionInfo.getVersionName(this);

        // set app version
        TextView txtVersion = findViewById(R.id.txtVersion);
        txtVersion.setText("Version: " + version);

        // add copyright details
        TextView txtCompanyInfo = findViewById(R.id.txtCompanyInfo);
        txtCompanyInfo.setText(String.format("%s\n%s\n%s", StringDiff.formatCopyright(2013), "Jordan Reed", "developer@app.example"));

        // ensure email/weblink is clickable
        Linkify.addLinks(txtCompanyInfo, Linkify.ALL);

        // parse app description
        String message = getIntent().getStringExtra("extraMessage");

        // load app description message
        TextView txtMessage = findViewById(R.id.txtMessage);
        txtMessage.setText(message);
        // The description row collapses (GONE, taking no space) when the caller supplies an empty
        // message.
        txtMessage.setVisibility(message.length() > 0 ? View.VISIBLE : View.GONE);

        // ensure email/weblink is clickable
        Linkify.addLinks(txtMessage, Linkify.ALL);

        // determine if the ads have been removed and adjust page accordingly
        boolean showRemoveAds = getIntent().getBooleanExtra("extraShowRemoveAds", false);
        // The remove-ads button is shown only when the caller passes extraShowRemoveAds as true;
        // an absent extra hides it.
        findViewById(R.id.btnRemoveAds).setVisibility(showRemoveAds ? View.VISIBLE : View.GONE);

        // setup button button click listeners
        findViewById(R.id.btnRate).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Store errors are logged and swallowed, so a tap on rate never ends the activity
                // with an exception.
                try
                {
                    StoreHelper.openStorePage(AboutActivity.this);
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }
        });

        findViewById(R.id.btnRemoveAds).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // attempt purchase of remove ads product
                try
                {
                    StoreHelper.purchaseProduct(AboutActivity.this, "remove_ads_product_id");
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }
        });

        // disable the remove ads button
        findViewById(R.id.btnRemoveAds).setEnabled(false);
    }

    /**
     * Applies the window insets to the toolbar and the content view
     */
    private void setupInsets()
    {
        // These are kept in fields because the insets listener reads toolbarLayout later, whenever
        // insets are dispatched.
        toolbarLayout = findViewById(R.id.layToolbar);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // This is the first child of the content frame, i.e. the inflated activity_about root, so
        // setContentView must already have run.
        View root = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        ViewCompat.setOnApplyWindowInsetsListener(root, (v, insets) -> {
            Insets barInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            // The top bar inset becomes toolbar padding, so the toolbar background extends under
            // the status bar while its contents sit below it.
            toolbarLayout.setPadding(0, barInsets.top, 0, 0);

            // The bottom and side insets become margins on the root so content clears the
            // navigation bar; the cast needs layout params that support margins.
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            mlp.bottomMargin = barInsets.bottom;
            mlp.leftMargin = barInsets.left;
            mlp.rightMargin = barInsets.right;
            v.setLayoutParams(mlp);

            // Consuming the insets stops them reaching child views, so they are not applied a
            // second time.
            return WindowInsetsCompat.CONSUMED;
        });

        // WindowInsetsController exists only from API 30 (R); older versions keep the theme's
        // status bar appearance.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R)
        {
            WindowInsetsController controller = getWindow().getInsetsController();
            // With a light theme, dark status bar icons are requested; the mask limits the change
            // to APPEARANCE_LIGHT_STATUS_BARS.
            if(controller != null)
                controller.setSystemBarsAppearance(!DisplayPrefs.getAdapterSettings(this).darkTheme ? WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS : 0, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
        }
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        // This runs after super.onBackPressed and reverses the slide_in_right that
        // SettingsActivity starts this screen with.
        overridePendingTransition(R.anim.hold, R.anim.slide_out_right);
    }

    /* Activity Life Cycle Events */

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // if needed, set theme to theme supplied by intent
        if(getIntent().hasExtra("extraTheme"))
            setTheme(getIntent().getIntExtra("extraTheme", 0));

        // setTheme above must come before super.onCreate and setContentView, or the views inflate
        // with the manifest theme.
        super.onCreate(savedInstanceState);

        // set base layout
        setContentView(R.layout.activity_about);

        // This needs the layout in place, since it looks up the toolbar and the content root.
        setupInsets();

        // ensure the about details are populated
        populateDetails();
    }
}
