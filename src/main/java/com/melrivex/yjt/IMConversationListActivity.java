/*
 * Shows the chat conversation list screen and wires its toolbar buttons. The left button finishes
 * the screen, the optional button opens the contact list, and the right button opens a small
 * popup. The popup offers adding a contact, or creating a group through the contact list in select
 * mode. The popup only exposes click setters, and the activity supplies the actions, each of which
 * dismisses the popup first.
 */
package com.melrivex.yjt;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.melrivex.yjt.base.AnimatedPopup;
import com.melrivex.yjt.base.BaseActivity;
import com.melrivex.yjt.util.IntentUtils;

public class IMConversationListActivity extends BaseActivity {

    private ImageButton leftButton, rightButton, optionalButton;

    private ConversationOptionsPopup optionsPopup;

    @Override
    protected void goBack() {
        // Makes the back action behave like the toolbar's left button, which finishes the screen.
        leftButton.performClick();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout(R.layout.activity_im_conversation_list, R.id.toolbar);

        // Built before the toolbar buttons are looked up; the right button only shows this
        // already-prepared popup.
        optionsPopup = new ConversationOptionsPopup(this);
        optionsPopup.setOnAddContactClick(new OnClickListener() {
            @Override
            public void onClick(View v) {
                optionsPopup.dismiss();
                IntentUtils.startActivity(IMConversationListActivity.this.context, AddNewContactActivity.class);
            }
        });
        optionsPopup.setOnCreateGroupClick(new OnClickListener() {
            @Override
            public void onClick(View v) {
                optionsPopup.dismiss();
                Bundle bundle = new Bundle();
                // The contact list is opened in select mode with action 0 and the group-creation
                // title, so it is used to pick group members.
                bundle.putBoolean("select_mode", true);
                bundle.putInt("action", 0);
                bundle.putString("name", getString(R.string.message_chat_create_group));
                IntentUtils.startActivityInNewTask(IMConversationListActivity.this.context, ContactListActivity.class, bundle);
            }
        });

        leftButton = (ImageButton) findViewById(R.id.actionbar_left_btn);
        leftButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        setTitle(R.string.message_chat);

        // Opens the plain contact list titled as contacts, with no select mode.
        optionalButton = (ImageButton) findViewById(R.id.actionbar_optional_btn);
        optionalButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("name", getString(R.string.message_contact));
                IntentUtils.startActivityInNewTask(IMConversationListActivity.this, ContactListActivity.class, bundle);
            }
        });

        rightButton = (ImageButton) findViewById(R.id.actionbar_right_btn);
        rightButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                optionsPopup.show();
            }
        });
    }

    /**
     * Dropdown for the right toolbar button, built from its own layout at wrap-content size; its
     * two rows do nothing until the owner sets their listeners.
     */
    public static class ConversationOptionsPopup extends AnimatedPopup {

        private View addContactLayout, createGroupLayout;

        public ConversationOptionsPopup(Activity activity) {
            // Passes the right button's id, a false flag and the fade style to AnimatedPopup.
            super(activity, R.id.actionbar_right_btn, false, R.style.fade);
            View contentView = LayoutInflater.from(activity)
                    .inflate(R.layout.conversation_options_popup, null, false);
            addContactLayout = contentView.findViewById(R.id.add_contact_layout);
            createGroupLayout = contentView.findViewById(R.id.create_group_chat_layout);
            // Rows are looked up on the inflated view before it is set as content, so the setters
            // below can be called right after construction.
            setContentView(contentView);
            setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
            setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
            setBackgroundDrawable(new ColorDrawable());
        }

        public void setOnAddContactClick(OnClickListener listener) {
            addContactLayout.setOnClickListener(listener);
        }

        public void setOnCreateGroupClick(OnClickListener listener) {
            createGroupLayout.setOnClickListener(listener);
        }

    }

}
