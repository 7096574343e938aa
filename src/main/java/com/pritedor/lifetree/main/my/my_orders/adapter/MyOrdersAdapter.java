/*
 * Shows a user's orders as one row per order, picking one of seven layouts from the order's item
 * type, codes 1 to 7. For every type, convert adds up the goods counts, writes a summary line with
 * the total quantity and the order price, and fills a nested vertical list with a fresh
 * MyOrdersItemAdapter. Types 2 and 3 also report taps on two buttons, btn_order_right and
 * btn_cancel_order. Types 4 and 5 report taps on btn_order_right only, and types 1, 6 and 7 report
 * no button taps. The type code comes from each MyOrderBean, as BaseMultiItemQuickAdapter
 * requires.
 */
package com.pritedor.lifetree.main.my.my_orders.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.main.my.my_orders.bean.MyOrderBean;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

//多子类 adapter
public class MyOrdersAdapter extends BaseMultiItemQuickAdapter<MyOrderBean, BaseViewHolder> {
    /**
     * Hides the base adapter's own context field. It is set in the constructor and used to build
     * the nested layout managers and adapters.
     */
    private Context mContext;

    public MyOrdersAdapter(List<MyOrderBean> data, Context context) {
        super(data);
        mContext = context;
        // Each addItemType call ties a type code to its layout, so a bean's type code picks which
        // row layout is inflated.
        addItemType(1, R.layout.item_complete_orders);
        addItemType(2, R.layout.item_wait_pay_orders);
        addItemType(3, R.layout.item_wait_send_orders);
        addItemType(4, R.layout.item_wait_receiving_orders);
        addItemType(5, R.layout.item_wait_evaluate_orders);
        addItemType(6, R.layout.item_refund_orders);
        addItemType(7, R.layout.item_cancel_orders);

    }

    @Override
    protected void convert(BaseViewHolder helper, MyOrderBean item) {
        // The holder's view type is the type code registered above, so each case uses only the
        // views that exist in that layout.
        switch (helper.getItemViewType()) {
            case 1:

                // Total quantity is the sum of the parsed goods counts: counts "2" and "3" give 5,
                // and an empty list gives 0. A non-numeric count throws NumberFormatException, and
                // a null goods list throws NullPointerException.
                int number1=0;
                List<MyOrderBean.OrderGoodsBean> order_goods1 = item.getOrder_goods();
                for (int i=0;i<order_goods1.size();i++){
                    number1 = number1+Integer.valueOf(order_goods1.get(i).getGoods_count());
                }

                // With 5 items and price 99.00 the line reads "共5件商品 合计：¥99.00 (含运费)": total
                // items, amount, and that shipping is included. The price is concatenated exactly
                // as the bean returns it.
                String goodsCount1 = "共"+number1+"件商品";
                String goodsPrice1 = " 合计："+"¥"+item.getOrder_price();
                String goodsInfo1 = " (含运费)";
                String textAll1 = goodsCount1 + goodsPrice1 + goodsInfo1;

                helper.setText(R.id.tv_total, textAll1);

                // The layout manager and nested adapter are replaced on each bind, so a recycled
                // row always shows the goods of the order now bound to it.
                RecyclerView revGoods1 = helper.getView(R.id.rcv_goods);
                LinearLayoutManager mLinearLayoutManager1 = new LinearLayoutManager(mContext);
                mLinearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
                revGoods1.setLayoutManager(mLinearLayoutManager1);
                revGoods1.setAdapter(new MyOrdersItemAdapter(R.layout.item_my_orders_goods, order_goods1, mContext));

                break;
            // Same summary and goods list as type 1.
            case 2:

                int number2=0;
                List<MyOrderBean.OrderGoodsBean> order_goods = item.getOrder_goods();
                for (int i=0;i<order_goods.size();i++){
                    number2 = number2+Integer.valueOf(order_goods.get(i).getGoods_count());
                }

                String goodsCount2 = "共"+number2+"件商品";
                String goodsPrice2 = " 合计："+"¥"+item.getOrder_price();
                String goodsInfo2 = " (含运费)";
                String textAll2 = goodsCount2 + goodsPrice2 + goodsInfo2;

                helper.setText(R.id.tv_total, textAll2);

                RecyclerView revGoods2 = helper.getView(R.id.rcv_goods);
                LinearLayoutManager mLinearLayoutManager2 = new LinearLayoutManager(mContext);
                mLinearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
                revGoods2.setLayoutManager(mLinearLayoutManager2);
                revGoods2.setAdapter(new MyOrdersItemAdapter(R.layout.item_my_orders_goods, order_goods, mContext));

                // Both buttons go to the adapter's child-click listener, so the host tells them
                // apart by view id.
                helper.addOnClickListener(R.id.btn_order_right).addOnClickListener(R.id.btn_cancel_order);
                break;
            // Same bind as type 2, including both button listeners.
            case 3:

                int number3=0;
                List<MyOrderBean.OrderGoodsBean> order_goods3 = item.getOrder_goods();
                for (int i=0;i<order_goods3.size();i++){
                    number3 = number3+Integer.valueOf(order_goods3.get(i).getGoods_count());
                }

                String goodsCount3 = "共"+number3+"件商品";
                String goodsPrice3 = " 合计："+"¥"+item.getOrder_price();
                String goodsInfo3 = " (含运费)";
                String textAll3 = goodsCount3 + goodsPrice3 + goodsInfo3;

                helper.setText(R.id.tv_total, textAll3);

                RecyclerView revGoods3 = helper.getView(R.id.rcv_goods);
                LinearLayoutManager mLinearLayoutManager3 = new LinearLayoutManager(mContext);
                mLinearLayoutManager3.setOrientation(LinearLayoutManager.VERTICAL);
                revGoods3.setLayoutManager(mLinearLayoutManager3);
                revGoods3.setAdapter(new MyOrdersItemAdapter(R.layout.item_my_orders_goods, order_goods3, mContext));

                helper.addOnClickListener(R.id.btn_order_right).addOnClickListener(R.id.btn_cancel_order);

                break;
            // Same summary and goods list, with only the right-hand button reporting taps.
            case 4:

                int number4=0;
                List<MyOrderBean.OrderGoodsBean> order_goods4 = item.getOrder_goods();
                for (int i=0;i<order_goods4.size();i++){
                    number4 = number4+Integer.valueOf(order_goods4.get(i).getGoods_count());
                }

                String goodsCount4 = "共"+number4+"件商品";
                String goodsPrice4 = " 合计："+"¥"+item.getOrder_price();
                String goodsInfo4 = " (含运费)";
                String textAll4 = goodsCount4 + goodsPrice4 + goodsInfo4;

                helper.setText(R.id.tv_total, textAll4);

                RecyclerView revGoods4 = helper.getView(R.id.rcv_goods);
                LinearLayoutManager mLinearLayoutManager4 = new LinearLayoutManager(mContext);
                mLinearLayoutManager4.setOrientation(LinearLayoutManager.VERTICAL);
                revGoods4.setLayoutManager(mLinearLayoutManager4);
                revGoods4.setAdapter(new MyOrdersItemAdapter(R.layout.item_my_orders_goods, order_goods4, mContext));

                helper.addOnClickListener(R.id.btn_order_right);
                break;
            // Same as type 4: summary, goods list and the right-hand button listener only.
            case 5:

                int number5=0;
                List<MyOrderBean.OrderGoodsBean> order_goods5 = item.getOrder_goods();
                for (int i=0;i<order_goods5.size();i++){
                    number5 = number5+Integer.valueOf(order_goods5.get(i).getGoods_count());
                }

                String goodsCount5 = "共"+number5+"件商品";
                String goodsPrice5 = " 合计："+"¥"+item.getOrder_price();
                String goodsInfo5 = " (含运费)";
                String textAll5 = goodsCount5 + goodsPrice5 + goodsInfo5;

                helper.setText(R.id.tv_total, textAll5);

                RecyclerView revGoods5 = helper.getView(R.id.rcv_goods);
                LinearLayoutManager mLinearLayoutManager5 = new LinearLayoutManager(mContext);
                mLinearLayoutManager5.setOrientation(LinearLayoutManager.VERTICAL);
                revGoods5.setLayoutManager(mLinearLayoutManager5);
                revGoods5.setAdapter(new MyOrdersItemAdapter(R.layout.item_my_orders_goods, order_goods5, mContext));


                helper.addOnClickListener(R.id.btn_order_right);
                break;
            // Summary and goods list only. No child-click listeners are registered for this type.
            case 6:

                int number6=0;
                List<MyOrderBean.OrderGoodsBean> order_goods6 = item.getOrder_goods();
                for (int i=0;i<order_goods6.size();i++){
                    number6 = number6+Integer.valueOf(order_goods6.get(i).getGoods_count());
                }

                String goodsCount6 = "共"+number6+"件商品";
                String goodsPrice6 = " 合计："+"¥"+item.getOrder_price();
                String goodsInfo6 = " (含运费)";
                String textAll6 = goodsCount6 + goodsPrice6 + goodsInfo6;

                helper.setText(R.id.tv_total, textAll6);

                RecyclerView revGoods6 = helper.getView(R.id.rcv_goods);
                LinearLayoutManager mLinearLayoutManager6 = new LinearLayoutManager(mContext);
                mLinearLayoutManager6.setOrientation(LinearLayoutManager.VERTICAL);
                revGoods6.setLayoutManager(mLinearLayoutManager6);
                revGoods6.setAdapter(new MyOrdersItemAdapter(R.layout.item_my_orders_goods, order_goods6, mContext));

                break;
            // Same as type 6, with no child-click listeners.
            case 7:

                int number7=0;
                List<MyOrderBean.OrderGoodsBean> order_goods7 = item.getOrder_goods();
                for (int i=0;i<order_goods7.size();i++){
                    number7 = number7+Integer.valueOf(order_goods7.get(i).getGoods_count());
                }

                String goodsCount7 = "共"+number7+"件商品";
                String goodsPrice7 = " 合计："+"¥"+item.getOrder_price();
                String goodsInfo7 = " (含运费)";
                String textAll7 = goodsCount7 + goodsPrice7 + goodsInfo7;

                helper.setText(R.id.tv_total, textAll7);

                RecyclerView revGoods7 = helper.getView(R.id.rcv_goods);
                LinearLayoutManager mLinearLayoutManager7 = new LinearLayoutManager(mContext);
                mLinearLayoutManager7.setOrientation(LinearLayoutManager.VERTICAL);
                revGoods7.setLayoutManager(mLinearLayoutManager7);
                revGoods7.setAdapter(new MyOrdersItemAdapter(R.layout.item_my_orders_goods, order_goods7, mContext));

                break;
        }
    }
}
