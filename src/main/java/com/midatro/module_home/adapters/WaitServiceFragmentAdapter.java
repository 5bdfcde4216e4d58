/*
 * Binds each OrderListBean to one row of a list through BaseQuickAdapter. The library inflates
 * fragment_wait_service_item for each row and calls convert for each bound item. convert fills in
 * the project, time, banner image, contact and address text. It then picks which of the four
 * action views show, and what the main button says, from the constructor's role number plus the
 * item's pay status and order status codes. The action views and the phone view are registered as
 * child click targets, so the screen that owns the adapter decides what a tap does.
 */
package com.midatro.module_home.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.midatro.module_home.R;
import com.library.base.bean.OrderListBean;
import com.library.base.utils.DateUtils;
import com.library.base.utils.GlideUtils;

import java.util.List;

public class WaitServiceFragmentAdapter extends BaseQuickAdapter<OrderListBean, BaseViewHolder> {

    /**
     * Role code chosen by the caller. convert switches on values 1 through 6, and any other value
     * makes no change to the action views of a paid row.
     */
    private int role;
    /**
     * Used to load the banner image and to resolve the format strings for the person, service time
     * and address lines.
     */
    private Context context;

    /**
     * Passes the row layout to BaseQuickAdapter so every row is inflated from
     * fragment_wait_service_item. The data list is marked nullable.
     */
    public WaitServiceFragmentAdapter(int role, @Nullable List<OrderListBean> data, Context context) {
        super(R.layout.fragment_wait_service_item, data);
        this.role = role;
        this.context = context;
    }

    /**
     * Lint's format-string check is suppressed for the getString calls below, each of which fills
     * one resource string with a single argument.
     */
    @SuppressLint("StringFormatInvalid")
    @Override
    protected void convert(BaseViewHolder helper, OrderListBean item) {
        helper.setText(R.id.project_name_tv, item.getPrjName());
        // The order time goes through Long.valueOf before DateUtils formats it, so it must hold a
        // whole number that fits in a long.
        helper.setText(R.id.project_time_tv, DateUtils.getToStringTimes(Long.valueOf(item.getOrderTime())));
        // The banner field may hold several URLs separated by commas, and only the first is shown.
        // For example, "a.jpg,b.jpg" splits into two entries and a.jpg is loaded, with
        // ic_defaut_pic as the fallback. A null or empty field starts no load at all.
        if (!TextUtils.isEmpty(item.getPrjBannerUrl())) {
            String[] prjBannerUrl = item.getPrjBannerUrl().split(",");
            GlideUtils.loadImgWithDefaultIcon(context, prjBannerUrl[0],R.mipmap.ic_defaut_pic , (ImageView) helper.getView(R.id.project_img));
        }
        // Kept as a TextView so it can receive either the coloured span or plain text directly.
        TextView phoneTv = helper.getView(R.id.phone_tv);
        // The contact line depends on the order type. Type "2", and every type other than "3",
        // shows the phone followed by the name, or only the name when the phone is empty. A null
        // type also takes the second branch, because the equals calls are made on the literals.
        // The two branches differ only in how the phone-less name is written.
        if ("2".equals(item.getOrderType())) {
            if (!TextUtils.isEmpty(item.getUserPhone())) {
                // The text is the phone, then the name in parentheses, and the colour span runs
                // from index 0 to the phone's length. For an 11-character phone and a 2-character
                // name, the string has 15 characters and only indexes 0 to 10 are tinted.
                SpannableString span = new SpannableString(item.getUserPhone() + "(" + item.getUserName() + ")");
                //设置颜色
                span.setSpan(new ForegroundColorSpan(Color.parseColor("#5D82EC")), 0, item.getUserPhone().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                phoneTv.setText(span);
                // The label changes with the phone's presence, so it is set in both branches
                // rather than left to the layout.
                helper.setText(R.id.phone_text, "联系方式:");
            } else {
                // Without a phone, the label switches to the spaced person wording and the raw
                // name is shown with no styling.
                helper.setText(R.id.phone_text, "联 系 人:");
                phoneTv.setText(item.getUserName());
            }
        } else if (!"3".equals(item.getOrderType())) {
            //订单类型3不设置联系人信息
            if (!TextUtils.isEmpty(item.getUserPhone())) {
                // Same span construction as the type "2" branch: the phone digits are coloured and
                // the parenthesised name keeps the default colour.
                SpannableString span = new SpannableString(item.getUserPhone() + "(" + item.getUserName() + ")");
                //设置颜色
                span.setSpan(new ForegroundColorSpan(Color.parseColor("#5D82EC")), 0, item.getUserPhone().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                phoneTv.setText(span);
                helper.setText(R.id.phone_text, "联系方式:");
            } else {
                helper.setText(R.id.phone_text, "联 系 人:");
                // Unlike the type "2" branch, the name here is passed through the
                // service_item_person format string instead of being shown as is.
                phoneTv.setText(context.getString(R.string.service_item_person, item.getUserName()));
            }
        }

        //设置时间地址
        helper.setText(R.id.service_time_tv, context.getString(R.string.service_item_time,
                DateUtils.getToStringTimes(Long.valueOf(item.getServiceTime()))));
        // The address fills service_item_address. The service time line above uses the same
        // Long.valueOf conversion as the order time, so it has the same whole-number requirement.
        helper.setText(R.id.service_address_tv, context.getString(R.string.service_item_address, item.getServiceAddr()));
        //按角色和工单状态设置按钮显示
        if (item.getPayStatus().equals("1")) {
            // Only rows whose pay status is exactly "1" reach this switch. getPayStatus is
            // dereferenced with equals, so it must not be null. Each case maps order status codes
            // 0, 1, 2, 3, 5 and 6 to a set of visible views, and any other code is handled by that
            // case's else branch.
            switch (role) {
                // Role 1: statuses 0 and 6 both offer 开始服务, and status 1 offers 结束服务. Status 3
                // shows the refund view with 退款受理 on the main button. Statuses 2, 5 and any other
                // code hide all four action views.
                case 1:
                    if (TextUtils.equals("0", item.getOrderStatus())
                            || TextUtils.equals("6", item.getOrderStatus())) {
                        helper.setVisible(R.id.is_take_order_ll, true);
                        helper.setVisible(R.id.distribute_leaflets_tv, true);
                        helper.setVisible(R.id.refuse_order_tv, false);
                        // The label is written on each bind that shows the button, because a
                        // reused row can still carry the text set for another status.
                        helper.setText(R.id.distribute_leaflets_tv, "开始服务");
                        helper.setVisible(R.id.order_refund_tv, false);
                    } else if (TextUtils.equals("1",item.getOrderStatus())) {
                        helper.setText(R.id.distribute_leaflets_tv, "结束服务");
                        helper.setVisible(R.id.is_take_order_ll, true);
                        helper.setVisible(R.id.distribute_leaflets_tv, true);
                        helper.setVisible(R.id.refuse_order_tv, false);
                        helper.setVisible(R.id.order_refund_tv, false);
                    } else if (TextUtils.equals("2",item.getOrderStatus()) || TextUtils.equals("5",item.getOrderStatus())) {
                        helper.setVisible(R.id.order_refund_tv, false);
                        helper.setVisible(R.id.is_take_order_ll, false);
                        helper.setVisible(R.id.distribute_leaflets_tv, false);
                        helper.setVisible(R.id.refuse_order_tv, false);
                    } else if (TextUtils.equals("3",item.getOrderStatus())) {
                        helper.setText(R.id.distribute_leaflets_tv, "退款受理");
                        helper.setVisible(R.id.is_take_order_ll, true);
                        helper.setVisible(R.id.distribute_leaflets_tv, true);
                        helper.setVisible(R.id.refuse_order_tv, false);
                        // Across all six roles, only status 3 ever turns order_refund_tv on, and
                        // every other branch that touches it sets it off.
                        helper.setVisible(R.id.order_refund_tv, true);

                    } else {
                        helper.setVisible(R.id.order_refund_tv, false);
                        helper.setVisible(R.id.is_take_order_ll, false);
                        helper.setVisible(R.id.distribute_leaflets_tv, false);
                        helper.setVisible(R.id.refuse_order_tv, false);
                    }
                    break;
                // Role 2: status 0 offers 派单, and status 6 offers 改派. For statuses 1, 2, 5 and
                // unknown codes, only the container and the refund view are set hidden. The main
                // and refuse buttons keep whatever visibility they last had.
                case 2:
                    if (TextUtils.equals("0", item.getOrderStatus())) {
                        helper.setVisible(R.id.is_take_order_ll, true);
                        helper.setVisible(R.id.distribute_leaflets_tv, true);
                        helper.setVisible(R.id.refuse_order_tv, false);
                        helper.setText(R.id.distribute_leaflets_tv, "派单");
                        helper.setVisible(R.id.order_refund_tv, false);
                    } else if (TextUtils.equals("6", item.getOrderStatus())) {
                        helper.setVisible(R.id.is_take_order_ll, true);
                        helper.setText(R.id.distribute_leaflets_tv, "改派");
                        helper.setVisible(R.id.distribute_leaflets_tv, true);
                        helper.setVisible(R.id.refuse_order_tv, false);
                        helper.setVisible(R.id.order_refund_tv, false);
                    } else if (TextUtils.equals("1",item.getOrderStatus())) {
                        helper.setVisible(R.id.is_take_order_ll, false);
                        helper.setVisible(R.id.order_refund_tv, false);
                    } else if (TextUtils.equals("2",item.getOrderStatus()) || TextUtils.equals("5",item.getOrderStatus())) {
                        helper.setVisible(R.id.order_refund_tv, false);
                        helper.setVisible(R.id.is_take_order_ll, false);
                    } else if (TextUtils.equals("3",item.getOrderStatus())) {
                        // Status 3 for role 2 matches roles 1, 4 and 6: the container and main
                        // button are shown with 退款受理, together with the refund view.
                        helper.setVisible(R.id.is_take_order_ll, true);
                        helper.setVisible(R.id.distribute_leaflets_tv, true);
                        helper.setVisible(R.id.refuse_order_tv, false);
                        helper.setText(R.id.distribute_leaflets_tv, "退款受理");
                        helper.setVisible(R.id.order_refund_tv, true);
                    } else {
                        helper.setVisible(R.id.is_take_order_ll, false);
                        helper.setVisible(R.id.order_refund_tv, false);
                    }
                    break;
                // Role 3 has no branch for status 0, so such a row falls into else and shows no
                // actions. For status 3, the refund view is shown on its own while the container
                // and main button are hidden. This differs from roles 1, 2, 4 and 6.
                case 3:
                    if (TextUtils.equals("6", item.getOrderStatus())) {
                        helper.setVisible(R.id.is_take_order_ll, true);
                        helper.setVisible(R.id.distribute_leaflets_tv, true);
                        helper.setVisible(R.id.refuse_order_tv, false);
                        helper.setText(R.id.distribute_leaflets_tv, "开始服务");
                        helper.setVisible(R.id.order_refund_tv, false);
                    } else if (TextUtils.equals("1", item.getOrderStatus())) {
                        helper.setVisible(R.id.is_take_order_ll, true);
                        // The text is set before the visibility here. The two calls are
                        // independent, so their order does not change the result.
                        helper.setText(R.id.distribute_leaflets_tv, "结束服务");
                        helper.setVisible(R.id.distribute_leaflets_tv, true);
                        helper.setVisible(R.id.refuse_order_tv, false);
                        helper.setVisible(R.id.order_refund_tv, false);
                    } else if (TextUtils.equals("2",item.getOrderStatus()) || TextUtils.equals("5",item.getOrderStatus())) {
                        helper.setVisible(R.id.is_take_order_ll, false);
                        helper.setVisible(R.id.order_refund_tv, false);
                        helper.setVisible(R.id.distribute_leaflets_tv, false);
                        helper.setVisible(R.id.refuse_order_tv, false);
                    } else if (TextUtils.equals("3",item.getOrderStatus())) {
                        helper.setVisible(R.id.distribute_leaflets_tv, false);
                        helper.setVisible(R.id.refuse_order_tv, false);
                        helper.setVisible(R.id.is_take_order_ll, false);
                        helper.setVisible(R.id.order_refund_tv, true);
                    } else {
                        helper.setVisible(R.id.distribute_leaflets_tv, false);
                        helper.setVisible(R.id.refuse_order_tv, false);
                        helper.setVisible(R.id.is_take_order_ll, false);
                        helper.setVisible(R.id.order_refund_tv, false);
                    }
                    break;
                // Role 4 matches role 2 for statuses 0, 6, 1 and 3. For statuses 2, 5 and unknown
                // codes, however, it explicitly hides all four action views rather than only two.
                case 4:
                    if (TextUtils.equals("0", item.getOrderStatus())) {
                        helper.setVisible(R.id.is_take_order_ll, true);
                        helper.setVisible(R.id.distribute_leaflets_tv, true);
                        helper.setVisible(R.id.refuse_order_tv, false);
                        helper.setText(R.id.distribute_leaflets_tv, "派单");
                        helper.setVisible(R.id.order_refund_tv, false);
                    } else if (TextUtils.equals("6", item.getOrderStatus())) {
                        helper.setVisible(R.id.is_take_order_ll, true);
                        helper.setText(R.id.distribute_leaflets_tv, "改派");
                        helper.setVisible(R.id.distribute_leaflets_tv, true);
                        helper.setVisible(R.id.refuse_order_tv, false);
                        helper.setVisible(R.id.order_refund_tv, false);
                    } else if (TextUtils.equals("1",item.getOrderStatus())) {
                        helper.setVisible(R.id.is_take_order_ll, false);
                        helper.setVisible(R.id.order_refund_tv, false);
                    } else if (TextUtils.equals("2",item.getOrderStatus()) || TextUtils.equals("5",item.getOrderStatus())) {
                        helper.setVisible(R.id.order_refund_tv, false);
                        helper.setVisible(R.id.is_take_order_ll, false);
                        helper.setVisible(R.id.distribute_leaflets_tv, false);
                        helper.setVisible(R.id.refuse_order_tv, false);
                    } else if (TextUtils.equals("3",item.getOrderStatus())) {
                        helper.setVisible(R.id.is_take_order_ll, true);
                        helper.setVisible(R.id.distribute_leaflets_tv, true);
                        helper.setVisible(R.id.refuse_order_tv, false);
                        helper.setText(R.id.distribute_leaflets_tv, "退款受理");
                        helper.setVisible(R.id.order_refund_tv, true);
                    } else {
                        helper.setVisible(R.id.distribute_leaflets_tv, false);
                        helper.setVisible(R.id.refuse_order_tv, false);
                        helper.setVisible(R.id.is_take_order_ll, false);
                        helper.setVisible(R.id.order_refund_tv, false);
                    }
                    break;
                // Role 5 mirrors role 3 branch for branch: 开始服务 on status 6, 结束服务 on status 1, the
                // refund view alone on status 3, and nothing shown otherwise, including status 0.
                case 5:
                    if (TextUtils.equals("6", item.getOrderStatus())) {
                        helper.setVisible(R.id.is_take_order_ll, true);
                        helper.setVisible(R.id.distribute_leaflets_tv, true);
                        helper.setVisible(R.id.refuse_order_tv, false);
                        helper.setText(R.id.distribute_leaflets_tv, "开始服务");
                        helper.setVisible(R.id.order_refund_tv, false);
                    } else if (TextUtils.equals("1",item.getOrderStatus())) {
                        helper.setVisible(R.id.is_take_order_ll, true);
                        helper.setText(R.id.distribute_leaflets_tv, "结束服务");
                        helper.setVisible(R.id.distribute_leaflets_tv, true);
                        helper.setVisible(R.id.refuse_order_tv, false);
                        helper.setVisible(R.id.order_refund_tv, false);
                    } else if (TextUtils.equals("2",item.getOrderStatus()) || TextUtils.equals("5",item.getOrderStatus())) {
                        helper.setVisible(R.id.is_take_order_ll, false);
                        helper.setVisible(R.id.distribute_leaflets_tv, false);
                        helper.setVisible(R.id.refuse_order_tv, false);
                        helper.setVisible(R.id.order_refund_tv, false);
                    } else if (TextUtils.equals("3",item.getOrderStatus())) {
                        helper.setVisible(R.id.is_take_order_ll, false);
                        helper.setVisible(R.id.order_refund_tv, true);
                        helper.setVisible(R.id.distribute_leaflets_tv, false);
                        helper.setVisible(R.id.refuse_order_tv, false);
                    } else {
                        helper.setVisible(R.id.is_take_order_ll, false);
                        helper.setVisible(R.id.order_refund_tv, false);
                        helper.setVisible(R.id.distribute_leaflets_tv, false);
                        helper.setVisible(R.id.refuse_order_tv, false);
                    }
                    break;
                // Role 6 is the only case where status 0 shows both buttons, with 接单 on the main
                // button and 拒单 on the refuse button. refuse_order_tv is made visible in no other
                // branch.
                case 6:
                    if (TextUtils.equals("0", item.getOrderStatus())) {
                        helper.setVisible(R.id.is_take_order_ll, true);
                        helper.setVisible(R.id.distribute_leaflets_tv, true);
                        helper.setVisible(R.id.refuse_order_tv, true);
                        helper.setText(R.id.distribute_leaflets_tv, "接单");
                        // The refuse label is set only here, the one place the view becomes
                        // visible.
                        helper.setText(R.id.refuse_order_tv, "拒单");
                        helper.setVisible(R.id.order_refund_tv, false);
                    } else if (TextUtils.equals("6", item.getOrderStatus())) {
                        helper.setVisible(R.id.is_take_order_ll, true);
                        helper.setVisible(R.id.distribute_leaflets_tv, true);
                        helper.setVisible(R.id.refuse_order_tv, false);
                        helper.setText(R.id.distribute_leaflets_tv, "开始服务");
                        helper.setVisible(R.id.order_refund_tv, false);
                    } else if (TextUtils.equals("1",item.getOrderStatus())) {
                        // As in roles 1, 3 and 5, status 1 switches the main button to 结束服务 and
                        // hides the other actions.
                        helper.setText(R.id.distribute_leaflets_tv, "结束服务");
                        helper.setVisible(R.id.distribute_leaflets_tv, true);
                        helper.setVisible(R.id.refuse_order_tv, false);
                        helper.setVisible(R.id.order_refund_tv, false);
                        helper.setVisible(R.id.is_take_order_ll, true);
                    } else if (TextUtils.equals("2",item.getOrderStatus()) || TextUtils.equals("5",item.getOrderStatus())) {
                        helper.setVisible(R.id.is_take_order_ll, false);
                        helper.setVisible(R.id.refuse_order_tv, false);
                        helper.setVisible(R.id.order_refund_tv, false);
                        helper.setVisible(R.id.distribute_leaflets_tv, false);
                    } else if (TextUtils.equals("3",item.getOrderStatus())) {
                        helper.setVisible(R.id.is_take_order_ll, true);
                        helper.setVisible(R.id.distribute_leaflets_tv, true);
                        helper.setVisible(R.id.refuse_order_tv, false);
                        helper.setText(R.id.distribute_leaflets_tv, "退款受理");
                        helper.setVisible(R.id.order_refund_tv, true);
                    } else {
                        helper.setVisible(R.id.is_take_order_ll, false);
                        helper.setVisible(R.id.order_refund_tv, false);
                        helper.setVisible(R.id.refuse_order_tv, false);
                        helper.setVisible(R.id.distribute_leaflets_tv, false);
                    }
                    break;
                // Any role code outside 1 to 6 makes no visibility or text changes to the action
                // views.
                default:
                    break;
            }
        } else {
            // Whatever the pay status value is, if it is not "1" the row hides all four action
            // views, regardless of role or order status.
            helper.setVisible(R.id.is_take_order_ll, false);
            helper.setVisible(R.id.order_refund_tv, false);
            helper.setVisible(R.id.refuse_order_tv, false);
            helper.setVisible(R.id.distribute_leaflets_tv, false);
        }
        // Registered on every bind, whatever the views' visibility. BaseQuickAdapter routes taps
        // on these child views to its item-child click listener, passing the view and the adapter
        // position.
        helper.addOnClickListener(R.id.distribute_leaflets_tv);
        helper.addOnClickListener(R.id.refuse_order_tv);
        // The phone view is registered too, so tapping the contact text also reaches that
        // listener. This includes type "3" rows, where convert did not set its text.
        helper.addOnClickListener(R.id.phone_tv);

    }

}
