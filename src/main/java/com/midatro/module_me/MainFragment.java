/*
 * Builds the "me" tab. It reads the stored login info, fills a menu of labels and icons that
 * depends on the user's role type, shows the user's name, seller name and avatar, and sends each
 * row tap to a screen. setlist fills the parallel lists list and pics, which the adapter reads by
 * the same position, so they must stay the same length. onItemClick maps a tapped position back to
 * an action by checking the role type again, so its branches must follow the row order setlist
 * built for that role. doBusiness must run before any click, because it loads loginInfo.
 */
package com.midatro.module_me;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.midatro.module_me.activity.MyEmployeeManagementActivity;
import com.midatro.module_me.activity.MyMoneyBagActivity;
import com.midatro.module_me.activity.MyMoneyBagForCommunityActivity;
import com.midatro.module_me.activity.MyShopManagementActivity;
import com.midatro.module_me.activity.MySystemSettingActivity;
import com.library.base.base.BaseFragment;
import com.library.base.bean.LoginInfo;
import com.library.base.constant.ARouterHelper;
import com.library.base.utils.GlideUtils;
import com.library.base.utils.SPHelper;
import com.library.base.widget.CircleImageView;
import com.library.base.widget.TopBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的
 */

@Route(path = "/me/main")
public class MainFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    ListView meList;
    TextView userName, userCompany;
    CircleImageView userPhoto;

    /**
     * Menu labels in display order; the adapter holds this same list object, and index i pairs
     * with the icon at pics index i.
     */
    public List<String> list = new ArrayList<>();
    /**
     * Icon resource ids, one per entry of list at the same index; getView reads this field
     * straight from the fragment.
     */
    public List<Integer> pics = new ArrayList<>();
    /**
     * Set in doBusiness and read by setlist and onItemClick; it is null before doBusiness runs.
     */
    private LoginInfo loginInfo;

    @Override
    public int bindLayout() {
        return R.layout.fragment_me;
    }

    @Override
    public void initTopBar(TopBar bar) {
        bar.isShowLeftImg(false).setCenterText("我的");
    }

    @Override
    public void initView(View view) {
        meList = (ListView) view.findViewById(R.id.me_list);
        userName = (TextView) view.findViewById(R.id.user_name_tv);
        userPhoto = (CircleImageView) view.findViewById(R.id.user_photo);
        userCompany = (TextView) view.findViewById(R.id.company_tv);
    }

    /**
     * Rebuilds both lists from the role type, clearing them first so repeated calls don't append
     * duplicates. Roles 1 and 6 get five rows, roles 2 and 4 get six with employee management
     * inserted at index 3, and roles 3 and 5 get two. Any other value leaves both lists empty, so
     * the menu shows no rows. getRoleType must return non-null, since equals is called on it.
     */
    private void setlist() {
        list.clear();
        pics.clear();

        if (loginInfo.getRoleType().equals("1")) {

            list.add("钱包");
            list.add("消息");
            list.add("店铺管理");
            list.add("身份认证");
            list.add("系统设置");

            pics.add(R.mipmap.ic_me_moneybag);
            pics.add(R.mipmap.ic_me_message);
            pics.add(R.mipmap.ic_me_shop);
            pics.add(R.mipmap.ic_me_identity_authentication);
            pics.add(R.mipmap.ic_me_system_setting);

        } else if (loginInfo.getRoleType().equals("2") || loginInfo.getRoleType().equals("4")) {

            list.add("钱包");
            list.add("消息");
            list.add("店铺管理");
            list.add("员工管理");
            list.add("资格认证");
            list.add("系统设置");

            pics.add(R.mipmap.ic_me_moneybag);
            pics.add(R.mipmap.ic_me_message);
            pics.add(R.mipmap.ic_me_shop);
            pics.add(R.mipmap.ic_me_employee_management);
            pics.add(R.mipmap.ic_me_identity_authentication);
            pics.add(R.mipmap.ic_me_system_setting);
        } else if (loginInfo.getRoleType().equals("3") || loginInfo.getRoleType().equals("5")) {

            // These roles have only messages and system setting, so their taps arrive only at
            // positions 0 and 1.
            list.add("消息");
            list.add("系统设置");

            pics.add(R.mipmap.ic_me_message);
            pics.add(R.mipmap.ic_me_system_setting);
        } else if (loginInfo.getRoleType().equals("6")) {

            list.add("钱包");
            list.add("消息");
            list.add("店铺管理");
            list.add("身份认证");
            list.add("系统设置");

            pics.add(R.mipmap.ic_me_moneybag);
            pics.add(R.mipmap.ic_me_message);
            pics.add(R.mipmap.ic_me_shop);
            pics.add(R.mipmap.ic_me_identity_authentication);
            pics.add(R.mipmap.ic_me_system_setting);
        }


    }

    @Override
    public void doBusiness(Context mContext) {
        // Must be loaded before setlist, which reads the role type from it.
        loginInfo = SPHelper.getUserInfo(mContext);
        setlist();
        // The adapter keeps a reference to this same list rather than a copy.
        meList.setAdapter(new MeListAdapter(getActivity(), list));
        meList.setOnItemClickListener(this);
        meList.setFocusable(false);
        meList.setFocusableInTouchMode(false);


        userName.setText(loginInfo.getUserName());
        userCompany.setText(loginInfo.getSellerName());
        // Loads the stored icon into the round avatar, with ic_defaut_head passed as the default
        // image.
        GlideUtils.loadImgWithDefaultIcon(mContext, loginInfo.getIcon(), R.mipmap.ic_defaut_head, userPhoto);


    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void initParams() {

    }

    @Override
    public void bindData() {

    }

    @Override
    public boolean isCanRefresh() {
        return false;
    }

    @Override
    public void doOnRefresh() {

    }

    /**
     * A position is a row index in the role's own menu, so one position means different rows per
     * role. For example, position 3 is identity authentication for role 1 but employee management
     * for roles 2 and 4. The last else in each case covers role 6 and any other value, and role 6
     * rows match role 1's.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0:
                if (loginInfo.getRoleType().equals("1")) {
                    startActivity(MyMoneyBagActivity.class);
                } else if (loginInfo.getRoleType().equals("2")) {
                    startActivity(MyMoneyBagActivity.class);
                } else if (loginInfo.getRoleType().equals("4")) {
                    // Role 4 opens the community wallet screen; roles 1, 2 and the else branch
                    // open the standard one.
                    startActivity(MyMoneyBagForCommunityActivity.class);
                } else if (loginInfo.getRoleType().equals("3") || loginInfo.getRoleType().equals("5")) {
                    // For roles 3 and 5, row 0 is messages, since their menu has no wallet.
                    ARouterHelper.gotoMessageList(loginInfo.getSellerId(), loginInfo.getRoleType());
                } else {
                    startActivity(MyMoneyBagActivity.class);
                }
                break;
            case 1:
                if (loginInfo.getRoleType().equals("1")) {

                    ARouterHelper.gotoMessageList(loginInfo.getSellerId(), loginInfo.getRoleType());

                } else if (loginInfo.getRoleType().equals("2") || loginInfo.getRoleType().equals("4")) {

                    ARouterHelper.gotoMessageList(loginInfo.getSellerId(), loginInfo.getRoleType());

                } else if (loginInfo.getRoleType().equals("3") || loginInfo.getRoleType().equals("5")) {
                    // For roles 3 and 5, row 1 is system setting.
                    startActivity(MySystemSettingActivity.class);
                } else {
                    ARouterHelper.gotoMessageList(loginInfo.getSellerId(), loginInfo.getRoleType());
                }
                break;
            case 2://店铺管理
                if (loginInfo.getRoleType().equals("1")) {

                    startActivity(MyShopManagementActivity.class);
                } else if (loginInfo.getRoleType().equals("2") || loginInfo.getRoleType().equals("4")) {
                    startActivity(MyShopManagementActivity.class);
                } else if (loginInfo.getRoleType().equals("3") || loginInfo.getRoleType().equals("5")) {

                } else {
                    startActivity(MyShopManagementActivity.class);
                }
                break;
            case 3:
                if (loginInfo.getRoleType().equals("1")) {

                    ARouterHelper.gotoIdentityAuthentication("身份认证");
                } else if (loginInfo.getRoleType().equals("2") || loginInfo.getRoleType().equals("4")) {
                    startActivity(MyEmployeeManagementActivity.class);
                } else if (loginInfo.getRoleType().equals("3") || loginInfo.getRoleType().equals("5")) {

                } else {
                    ARouterHelper.gotoIdentityAuthentication("身份认证");
                }
                break;
            case 4:
                if (loginInfo.getRoleType().equals("1")) {
                    startActivity(MySystemSettingActivity.class);
                } else if (loginInfo.getRoleType().equals("2") || loginInfo.getRoleType().equals("4")) {
                    // For roles 2 and 4, employee management at index 3 pushes qualification
                    // authentication to index 4 and system setting to index 5.
                    ARouterHelper.gotoIdentityAuthentication("资格认证");
                } else if (loginInfo.getRoleType().equals("3") || loginInfo.getRoleType().equals("5")) {

                } else {
                    startActivity(MySystemSettingActivity.class);
                }
                break;
            case 5:
                // Only the six-row menu of roles 2 and 4 reaches position 5.
                if (loginInfo.getRoleType().equals("1")) {
                } else if (loginInfo.getRoleType().equals("2") || loginInfo.getRoleType().equals("4")) {
                    startActivity(MySystemSettingActivity.class);
                } else if (loginInfo.getRoleType().equals("3") || loginInfo.getRoleType().equals("5")) {

                }
                break;
        }
    }


    /**
     * Binds the menu rows. Labels come from mlist but icons come from the enclosing fragment's
     * pics, so both lists must have the same size.
     */
    public class MeListAdapter extends BaseAdapter {

        /**
         * Stored as the row view's tag, so recycled rows reuse the found views instead of looking
         * them up again.
         */
        class ViewHolder {
            public TextView tv_me_item;
            public ImageView iv_me_item;
        }


        @Override
        public int getCount() {
            // Null-safe count; a role with no menu gives zero rows.
            return mlist == null ? 0 : mlist.size();
        }

        @Override
        public Object getItem(int position) {
            return mlist.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        private LayoutInflater Inflater;
        private List<String> mlist;
        /**
         * The divider views of the row being bound, looked up on each bind.
         */
        View view1dp;
        View view10dp;

        public MeListAdapter(Context context, List<String> mlist) {
            this.Inflater = LayoutInflater.from(context);
            this.mlist = mlist;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            final ViewHolder holder;
            if (convertView == null) {
                convertView = Inflater.inflate(R.layout.list_me_item, null);
                holder = new ViewHolder();
                holder.tv_me_item = (TextView) convertView.findViewById(R.id.tv_me_item);
                holder.iv_me_item = (ImageView) convertView.findViewById(R.id.iv_me_item);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            view1dp = convertView.findViewById(R.id.view_1dp);
            view10dp = convertView.findViewById(R.id.view_10dp);

            // pics is indexed by the same position as mlist, so a shorter pics list would throw
            // here.
            holder.iv_me_item.setImageResource(pics.get(position));
            holder.tv_me_item.setText(mlist.get(position));

            // Rows at positions 1 and 4 show the 10dp divider and hide the 1dp one, and every
            // other row does the reverse. Both visibilities are set on each bind because recycled
            // rows keep the state of their last use.
            if (position == 1 || position == 4) {
                view1dp.setVisibility(View.GONE);
                view10dp.setVisibility(View.VISIBLE);
            } else {
                view1dp.setVisibility(View.VISIBLE);
                view10dp.setVisibility(View.GONE);
            }
            return convertView;
        }
    }


}
