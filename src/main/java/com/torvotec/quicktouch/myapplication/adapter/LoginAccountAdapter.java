/*
 * Fills a list of Account items from the ViewHolderAdapter base, which inflates item_login_pop for
 * new rows and rebinds recycled ones. Each row shows the account name in the phone text view and
 * has a delete icon. The holder stores its row position on every bind, so a tap on delete asks the
 * LoginActivity to delete the account at that index.
 */
package com.torvotec.quicktouch.myapplication.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.torvotec.quicktouch.myapplication.LoginActivity;
import com.torvotec.quicktouch.myapplication.R;
import com.torvotec.quicktouch.myapplication.bean.Account;

import java.util.List;

public class LoginAccountAdapter extends ViewHolderAdapter<Account, LoginAccountAdapter.ViewHolder> {

    LoginActivity activity;
    /**
     * Constructs a new instance.
     */
    public LoginAccountAdapter(LoginActivity activity, List<Account> items) {
        super(items);
        this.activity = activity;
    }

    @Override
    protected LoginAccountAdapter.ViewHolder createViewHolder(View view) {
        return new LoginAccountAdapter.ViewHolder(view);
    }

    @Override
    protected void bindViewHolder(LoginAccountAdapter.ViewHolder holder, int position, View itemView) {
        // Recycled holders move between rows, so the position must be refreshed on each bind
        // before the delete click reads it.
        holder.setPosition(position);
        Account account = items.get(position);
        holder.phone.setText(account.getName());
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.item_login_pop;
    }

    class ViewHolder extends BindableViewHolder implements View.OnClickListener {


        @BindView(R.id.phone)
        TextView phone;
        @BindView(R.id.delete)
        ImageView delete;
        int position;
        /**
         * Constructs a new instance.
         */
        ViewHolder(View view) {
            super(view);
            // Safe to reference delete here only because the super constructor has already bound
            // it; the listener reads position at click time, not now.
            delete.setOnClickListener(this);
        }

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.delete:
                    activity.deleteAccount(position);
                    break;
            }
        }
    }
}
