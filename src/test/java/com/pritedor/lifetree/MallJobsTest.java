/*
 * Robolectric tests that drive the mall, cart and address screens from the main activity: each
 * test opens screens, taps views found by id or by shown text, waits for loads, and checks toasts,
 * started intents and server data read back through api. Helpers at the top find list rows by
 * their text after a forced layout, open the mall and a goods page, and pick specs in the goods
 * spec dialog. startFrom takes each screen from the intent its caller started. A result a screen
 * returns is passed to its caller by hand with receiveResult, so the caller's result handling
 * runs. Tests built on freshUser expect an empty cart and no address; the others rely on the
 * seeded goods, orders and user 10001.
 */
package com.pritedor.lifetree;

import static com.pritedor.lifetree.Center2JobsTest.weChatAsked;
import static com.pritedor.lifetree.CircleJobsTest.discover;
import static com.pritedor.lifetree.CircleJobsTest.find;
import static com.pritedor.lifetree.CircleJobsTest.layout;
import static com.pritedor.lifetree.CircleJobsTest.text;
import static com.pritedor.lifetree.CircleJobsTest.touch;
import static com.pritedor.lifetree.MyJobsTest.progressShowing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pritedor.lifetree.main.activity.LoginActivity;
import com.pritedor.lifetree.main.center.activity.center.generalize.GeneralizeWebActivity;
import com.pritedor.lifetree.main.activity.MainActivity;
import com.pritedor.lifetree.main.discover.mall.view.ConfirmOrderActivity;
import com.pritedor.lifetree.main.discover.mall.view.MallActivity;
import com.pritedor.lifetree.main.discover.mall.view.allgoods.AllGoodsDetailsActivity;
import com.pritedor.lifetree.main.discover.mall.view.allgoods.AllGoodsListActivity;
import com.pritedor.lifetree.main.discover.mall.view.groupbuy.GroupBuyGoodsDetailsActivity;
import com.pritedor.lifetree.main.discover.mall.view.groupbuy.GroupBuyListActivity;
import com.pritedor.lifetree.main.discover.mall.view.integral_mall.ChangeListActivity;
import com.pritedor.lifetree.main.discover.mall.view.integral_mall.IntegralChangeOrderActivity;
import com.pritedor.lifetree.main.discover.mall.view.integral_mall.IntegralGoodsDetailsActivity;
import com.pritedor.lifetree.main.discover.mall.view.integral_mall.IntegralGoodsListAcivity;
import com.pritedor.lifetree.main.discover.shopping_cart.activity.AddAddressActivity;
import com.pritedor.lifetree.main.discover.shopping_cart.activity.AddressManageActivity;
import com.pritedor.lifetree.main.discover.shopping_cart.activity.SelectAddressActivity;
import com.pritedor.lifetree.main.discover.shopping_cart.activity.SelectAreaActivity;
import com.pritedor.lifetree.main.discover.shopping_cart.activity.ShoppingCartActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** B-01 to B-12 (mall) and A-01 to A-07 (cart and addresses). */
public class MallJobsTest extends AppTestBase {

    /**
     * Returns the token of the saved profile. Tests pass it as user_token so the cart and address
     * rows they seed belong to whoever is logged in, which after freshUser is not the fixed 10001.
     */
    private static String myId() {
        return com.pritedor.lifetree.utils.ProfileSpUtils.getInstance().getUserProfie().getUser_token();
    }

    /**
     * The view with this id goes through find, and the list it returns is the one rows are read
     * from.
     */
    private static RecyclerView rv(Activity a, int id) {
        return find(a.findViewById(id));
    }

    /** The row of a list showing a text (after a layout). */
    private static View rowWith(Activity a, RecyclerView rv, String s) {
        // Forces a layout first so rows the adapter has just bound exist as children; only
        // laid-out children are scanned, so a row outside the visible area reads as absent.
        layout(a);
        // The first child whose text contains s wins; a partial match like "¥" therefore gives the
        // top priced row, which b02 uses to read the sort order.
        for (int i = 0; i < rv.getChildCount(); i++) if (text(rv.getChildAt(i)).contains(s)) return rv.getChildAt(i);
        return null;
    }

    private static void waitRow(Activity a, int listId, String s) {
        // The list is looked up again inside the lambda on every check, so a list replaced after a
        // reload is still found.
        waitUntil("row " + s, () -> rowWith(a, rv(a, listId), s) != null);
    }

    private static MallActivity openMall() {
        // Logs in and opens the mall from the main screen of a new app start.
        return openMall(startAppLoggedIn());
    }

    private static MallActivity openMall(MainActivity main) {
        // The mall entry sits on the discover tab, so that tab is opened before the click.
        discover(main);
        click(main, R.id.div_mall);
        MallActivity mall = startFrom(MallActivity.class, main);
        // Returns only once the seeded notebook row is shown, so callers can read the home list at
        // once.
        waitRow(mall, R.id.rv_mall, "生命树笔记本");
        return mall;
    }

    private static AllGoodsDetailsActivity openGoods(MallActivity mall, String name) {
        // The tap is repeated on each check until a start is queued, which covers a list not yet
        // bound; peekNextStartedActivity leaves the intent in place for startFrom on the next
        // line.
        waitUntil("tap on " + name, () -> { touch(rowWith(mall, rv(mall, R.id.rv_mall), name)); return shadowOf(mall).peekNextStartedActivity() != null; });
        AllGoodsDetailsActivity d = startFrom(AllGoodsDetailsActivity.class, mall);
        // Waits until the name field equals the tapped name exactly, meaning the details request
        // has filled the page.
        waitUntil("goods shown", () -> { layout(d); return d.findViewById(R.id.tv_goods_name) != null && name.equals(((TextView) d.findViewById(R.id.tv_goods_name)).getText().toString()); });
        return d;
    }

    /** The spec dialog of goods details: picks one attr per spec row by a tap on its tag. */
    private static View specDialog(Activity a, int button, String... attrs) {
        // Each call opens a new dialog, and getLatestDialog takes the newest, so a second call in
        // one test works on the new dialog and not the first.
        click(a, button);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        for (String attr : attrs) {
            // Dialog views get no layout from the activity, and each tap can change the tags, so
            // the tree is measured again before each lookup.
            layoutDialog(root);
            // findText needs an exact match, so "L" never picks a longer label that only contains
            // it.
            touch(findText(root, attr));
        }
        return root;
    }

    private static void layoutDialog(View root) {
        // Measures at exactly 480 px wide and at most 2000 px high, then lays out at the measured
        // height so every spec row gets a real size.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 480, root.getMeasuredHeight());
        idle();
    }

    private static View findText(View v, String s) {
        // Depth-first in child order, checking the view itself before its children; the first
        // TextView whose whole text equals s is returned, or null.
        if (v instanceof TextView && s.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View r = findText(((ViewGroup) v).getChildAt(i), s);
            if (r != null) return r;
        }
        return null;
    }

    // ---- mall ----

    @Test public void b01BrowseTheMallHome() {
        MallActivity mall = openMall();
        String shown = text(rv(mall, R.id.rv_mall));
        // The home list shows sales count, price and a second goods name; the tea set is expected
        // only in the full goods list opened in b02.
        assertTrue(shown, shown.contains("120件已售") && shown.contains("¥29.90") && shown.contains("成长帆布包"));
        assertFalse(shown.contains("静心茶具"));
        assertNotNull(mall.findViewById(R.id.tv_groupbuying_btn));
        // The pager may sit inside the view with this id, so find2 searches it.
        ViewPager banner = find2(mall.findViewById(R.id.viewpager_mall));
        // Banner pages are added after loading, so the test waits for at least one child before
        // tapping.
        waitUntil("banner pages", () -> { layout(mall); return banner.getChildCount() > 0; });
        banner.getChildAt(0).performClick();
        Intent web = waitForStarted(mall);
        assertEquals(GeneralizeWebActivity.class.getName(), web.getComponent().getClassName());
        // The banner opens the web screen with a url extra on the article address prefix.
        assertTrue(web.getStringExtra("url").startsWith("http://life.example/Wx/art?id="));
    }

    private static ViewPager find2(View v) {
        // Same depth-first search as findText, but for the first ViewPager, which may be the view
        // itself.
        if (v instanceof ViewPager) return (ViewPager) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            ViewPager r = find2(((ViewGroup) v).getChildAt(i));
            if (r != null) return r;
        }
        return null;
    }

    @Test public void b02SearchAndSortGoods() {
        MallActivity mall = openMall();
        click(mall, R.id.tv_allgoods_btn);
        AllGoodsListActivity list = startFrom(AllGoodsListActivity.class, mall);
        // The tea set row proves the full list, not the home subset, has loaded.
        waitRow(list, R.id.recyclerview, "静心茶具");
        // First price tap sorts cheapest first, so the top priced row must be the notebook; the
        // wait also needs the progress view gone so the old order isn't read during the reload.
        click(list, R.id.tv_price);
        waitUntil("cheapest first", () -> !progressShowing() && text(rowWith(list, rv(list, R.id.recyclerview), "¥")).contains("生命树笔记本"));
        // A second tap flips the order, putting the tea set on top.
        click(list, R.id.tv_price);
        waitUntil("dearest first", () -> !progressShowing() && text(rowWith(list, rv(list, R.id.recyclerview), "¥")).contains("静心茶具"));
        // Search with an empty box is refused with a toast and no request.
        click(list, R.id.tv_right_btn);
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        type(list, R.id.et_search, "帆布");
        click(list, R.id.tv_right_btn);
        // Only the bag matches the search, so the tea set row must go and the bag row stay.
        waitUntil("one result", () -> rowWith(list, rv(list, R.id.recyclerview), "静心茶具") == null && rowWith(list, rv(list, R.id.recyclerview), "成长帆布包") != null);
        type(list, R.id.et_search, "没有这个");
        click(list, R.id.tv_right_btn);
        // A search with no match shows the list's empty row text instead of goods.
        waitUntil("none", () -> rowWith(list, rv(list, R.id.recyclerview), "暂无商品") != null);
        // The search box on the mall home opens the same goods list screen.
        click(mall, R.id.et_seach);
        startFrom(AllGoodsListActivity.class, mall);
    }

    @Test public void b03b04ViewGoodsDetailsAndReviews() {
        MallActivity mall = openMall();
        AllGoodsDetailsActivity d = openGoods(mall, "生命树笔记本");
        assertEquals("月销量：120", ((TextView) d.findViewById(R.id.tv_goods_num)).getText().toString());
        assertTrue(((TextView) d.findViewById(R.id.tv_goods_price)).getText().toString().startsWith("¥29.90"));
        ((ViewPager) d.findViewById(R.id.viewPager)).setCurrentItem(2);
        waitUntil("reviews", () -> { layout(d); return text(d.findViewById(R.id.viewPager)).contains("纸张很好"); });
        // The cart icon on the goods page opens the cart screen.
        click(d, R.id.rl_cart);
        startFrom(ShoppingCartActivity.class, d);
    }

    @Test public void b05AddGoodsToTheCart() {
        MallActivity mall = openMall();
        AllGoodsDetailsActivity d = openGoods(mall, "生命树笔记本");
        // The badge is read before adding so the change can be checked whatever the seeded cart
        // holds.
        int before = Integer.parseInt(((TextView) d.findViewById(R.id.tv_cart_count)).getText().toString());
        View dialog = specDialog(d, R.id.btn_add_cart, "红色", "L");
        // The count starts at 1 and going below it is refused with a toast.
        dialog.findViewById(R.id.btn_shop_cut).performClick();
        assertEquals("不能在减了哦~", ShadowToast.getTextOfLatestToast());
        dialog.findViewById(R.id.btn_shop_add).performClick();
        assertEquals("2", ((TextView) dialog.findViewById(R.id.tv_shop_num)).getText().toString());
        dialog.findViewById(R.id.btn_buy_input_message).performClick();
        waitForToast("加入购物车成功");
        // The badge rises by one even with a quantity of 2, so it counts cart entries: a badge of
        // N becomes N+1.
        assertEquals(String.valueOf(before + 1), ((TextView) d.findViewById(R.id.tv_cart_count)).getText().toString());
        // The server cart for user 10001 must list the picked color and size.
        assertTrue(api("goods/getCart", "user_token", "10001").contains("颜色:红色 尺寸:L"));
    }

    @Test public void b05b06OutOfStockSpecIsRefused() {
        MallActivity mall = openMall();
        AllGoodsDetailsActivity d = openGoods(mall, "生命树笔记本");
        // This color and size pair is out of stock; add-to-cart and buy-now each refuse it with
        // their own toast text, matched as written.
        specDialog(d, R.id.btn_add_cart, "蓝色", "S").findViewById(R.id.btn_buy_input_message).performClick();
        assertEquals("改商品赞无货", ShadowToast.getTextOfLatestToast());
        specDialog(d, R.id.btn_to_buy, "蓝色", "S").findViewById(R.id.btn_buy_input_message).performClick();
        assertEquals("该商品暂无货", ShadowToast.getTextOfLatestToast());
    }

    @Test public void b06b09BuyNowThenPayWithWeChat() {
        MallActivity mall = openMall();
        AllGoodsDetailsActivity d = openGoods(mall, "生命树笔记本");
        specDialog(d, R.id.btn_to_buy, "红色", "S").findViewById(R.id.btn_buy_input_message).performClick();
        waitForToast("下单成功");
        ConfirmOrderActivity order = startFrom(ConfirmOrderActivity.class, d);
        // The order screen loads the default address into its list, and the test waits for it
        // before checking the goods row.
        waitUntil("default address", () -> { layout(order); return text(rv(order, R.id.rv_centerview)).contains("东直门大街1号"); });
        assertTrue(text(rv(order, R.id.rv_centerview)).contains("生命树笔记本"));
        click(order, R.id.tv_commit);
        // Commit without a pay method is refused.
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        click(order, R.id.rl_alipayPay_btn);
        click(order, R.id.tv_commit);
        // With the other pay option chosen, commit must not send the request seen by weChatAsked.
        assertFalse(weChatAsked());
        click(order, R.id.rl_wechatPay_btn);
        click(order, R.id.tv_commit);
        waitUntil("WeChat pay request", Center2JobsTest::weChatAsked);
        // After the pay request is sent the order screen stays open, awaiting the pay result.
        assertFalse(order.isFinishing());
    }

    @Test public void b07b08JoinAGroupBuy() {
        MallActivity mall = openMall();
        click(mall, R.id.tv_groupbuying_btn);
        GroupBuyListActivity groups = startFrom(GroupBuyListActivity.class, mall);
        waitRow(groups, R.id.rv_goodslist, "帆布包三人团");
        String row = text(rowWith(groups, rv(groups, R.id.rv_goodslist), "帆布包三人团"));
        // The group row shows how many have joined and the group size.
        assertTrue(row, row.contains("已参团12人") && row.contains("(3人团)"));
        touch(rowWith(groups, rv(groups, R.id.rv_goodslist), "帆布包三人团"));
        GroupBuyGoodsDetailsActivity d = startFrom(GroupBuyGoodsDetailsActivity.class, groups);
        waitUntil("group goods", () -> ((TextView) d.findViewById(R.id.tv_groupbuy_goods_name)).getText().toString().contains("成长帆布包"));
        specDialog(d, R.id.btn_to_buy, "红色", "S").findViewById(R.id.btn_buy_input_message).performClick();
        waitForToast("下单成功");
        Intent next = waitForStarted(d);
        assertEquals(ConfirmOrderActivity.class.getName(), next.getComponent().getClassName());
        // The next screen is the order screen with tag 1; getIntExtra gives 0 when the extra is
        // absent, so a missing tag fails.
        assertEquals(1, next.getIntExtra("tag", 0));
    }

    @Test public void b10b11ExchangeGoodsForPoints() {
        MallActivity mall = openMall();
        click(mall, R.id.tv_integral_btn);
        IntegralGoodsListAcivity list = startFrom(IntegralGoodsListAcivity.class, mall);
        waitRow(list, R.id.rv_goodslist, "积分兑换书签");
        assertTrue(text(rowWith(list, rv(list, R.id.rv_goodslist), "积分兑换书签")).contains("50积分"));
        touch(rowWith(list, rv(list, R.id.rv_goodslist), "积分兑换书签"));
        IntegralGoodsDetailsActivity d = startFrom(IntegralGoodsDetailsActivity.class, list);
        waitUntil("points goods", () -> text(d.getWindow().getDecorView()).contains("所需积分"));
        // The quantity starts at 1 and the minus button refuses to go lower.
        click(d, R.id.btn_minus);
        assertEquals(d.getString(R.string.text_not_be_less), ShadowToast.getTextOfLatestToast());
        // Quantity goes to 2, so the order screen must show 2 × 50 = 100 points.
        click(d, R.id.btn_add);
        click(d, R.id.btn_submit);
        IntegralChangeOrderActivity order = startFrom(IntegralChangeOrderActivity.class, d);
        waitUntil("default address", () -> text(order.getWindow().getDecorView()).contains("东直门大街1号"));
        assertTrue(text(order.getWindow().getDecorView()).contains("100分"));
        click(order, R.id.btn_submit);
        waitForToast("兑换成功");
        // A successful exchange closes the order screen.
        assertTrue(order.isFinishing());
    }

    @Test public void b11ExchangeWithoutAnAddressIsRefused() {
        // freshUser has no address, so the order screen must refuse to submit.
        MallActivity mall = openMall(freshUser());
        click(mall, R.id.tv_integral_btn);
        IntegralGoodsListAcivity list = startFrom(IntegralGoodsListAcivity.class, mall);
        waitRow(list, R.id.rv_goodslist, "积分兑换书签");
        touch(rowWith(list, rv(list, R.id.rv_goodslist), "积分兑换书签"));
        IntegralGoodsDetailsActivity d = startFrom(IntegralGoodsDetailsActivity.class, list);
        waitUntil("points goods", () -> text(d.getWindow().getDecorView()).contains("所需积分"));
        click(d, R.id.btn_submit);
        IntegralChangeOrderActivity order = startFrom(IntegralChangeOrderActivity.class, d);
        // Lets the address lookup finish so submit sees the empty result.
        idle();
        click(order, R.id.btn_submit);
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
    }

    @Test public void b12SeeAndDeleteMyPointExchanges() {
        // Seeds a point order through the server so the exchange list has a shipped row with a
        // tracking number.
        api("goods/createPointOrder", "user_token", "10001", "goods_id", "5", "goods_count", "1", "address_id", "1");
        MallActivity mall = openMall();
        click(mall, R.id.tv_integral_btn);
        IntegralGoodsListAcivity list = startFrom(IntegralGoodsListAcivity.class, mall);
        click(list, R.id.tv_right_text);
        ChangeListActivity changes = startFrom(ChangeListActivity.class, list);
        waitRow(changes, R.id.recyclerview, "SF1000000001");
        click(changes, R.id.btn_del_order);
        // Confirming delete with nothing selected is refused.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        waitForToast("还没有选择要删除的订单");
        // An unshipped row cannot be selected for delete.
        touch(rowWith(changes, rv(changes, R.id.recyclerview), "单号: 未发货"));
        assertEquals("该商品还未发货您暂时无法选中删除，请重新选择", ShadowToast.getTextOfLatestToast());
        touch(rowWith(changes, rv(changes, R.id.recyclerview), "SF1000000001"));
        click(changes, R.id.btn_del_order);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        waitForToast("删除成功");
        // After deleting the selected shipped row it is gone, while the other exchange row stays.
        assertTrue(rowWith(changes, rv(changes, R.id.recyclerview), "SF1000000001") == null);
        assertNotNull(rowWith(changes, rv(changes, R.id.recyclerview), "积分: 50"));
    }

    // ---- cart ----

    private static ShoppingCartActivity openCart(MainActivity main) {
        // The cart entry is on the discover tab too.
        discover(main);
        click(main, R.id.div_shopping_cart);
        return startFrom(ShoppingCartActivity.class, main);
    }

    @Test public void a01a02SeeMyCartThenCheckOutTickedItems() {
        MainActivity main = freshUser();
        // Seeds two entries for the new user: notebook ×2 and bag ×1.
        api("goods/addCart", "user_token", myId(), "goods_id", "1", "key", "1,3", "goods_count", "2");
        api("goods/addCart", "user_token", myId(), "goods_id", "2", "key", "1,4", "goods_count", "1");
        ShoppingCartActivity cart = openCart(main);
        waitRow(cart, R.id.recyclerView, "生命树笔记本");
        assertTrue(text(rowWith(cart, rv(cart, R.id.recyclerView), "生命树笔记本")).contains("X2"));
        touch(rowWith(cart, rv(cart, R.id.recyclerView), "生命树笔记本").findViewById(R.id.checkbox));
        // Ticking only the notebook gives 2 × 29.90 = 59.8.
        assertTrue(text(cart.findViewById(R.id.goodsBottomSubmit)).contains("59.8"));
        click(cart, R.id.cb_all_select);
        // Ticking all gives 118.8, so the bag line costs 118.8 − 59.8 = 59.0.
        assertTrue(text(cart.findViewById(R.id.goodsBottomSubmit)).contains("118.8"));
        // A second tap unticks all, so only the bag is ticked for the checkout.
        click(cart, R.id.cb_all_select);
        touch(rowWith(cart, rv(cart, R.id.recyclerView), "成长帆布包").findViewById(R.id.checkbox));
        click(cart, R.id.tv_commit);
        waitForToast("下单成功");
        ConfirmOrderActivity order = startFrom(ConfirmOrderActivity.class, cart);
        layout(order);
        assertTrue(text(rv(order, R.id.rv_centerview)).contains("成长帆布包"));
        click(order, R.id.rl_wechatPay_btn);
        click(order, R.id.tv_commit);
        // The new user has no address, so paying is refused.
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        // Hands the cart a result with code 0 as if the order screen had closed; the cart reloads
        // and the ordered bag is gone.
        shadowOf(cart).receiveResult(new Intent(cart, ConfirmOrderActivity.class), 0, null);
        waitUntil("list reloaded without the ordered item", () -> rowWith(cart, rv(cart, R.id.recyclerView), "成长帆布包") == null
                && rowWith(cart, rv(cart, R.id.recyclerView), "生命树笔记本") != null);
    }

    @Test public void a01a02a03EmptyCartAndLoggedOut() {
        ShoppingCartActivity cart = openCart(freshUser());
        // The empty view's shop button shows once the empty cart has loaded.
        waitUntil("empty view", () -> cart.findViewById(R.id.btn_order_gotoshop) != null);
        click(cart, R.id.tv_commit);
        assertEquals("去添加商品吧", ShadowToast.getTextOfLatestToast());
        click(cart, R.id.btn_order_gotoshop);
        startFrom(MallActivity.class, cart);
        // Marks the profile logged out before a new app start, so the cart sends the user to
        // login.
        com.pritedor.lifetree.utils.ProfileSpUtils.getInstance().saveLoginSatus(false);
        ShoppingCartActivity out = openCart(startApp());
        startFrom(LoginActivity.class, out);
        // The logged-out cart still shows its empty view.
        assertNotNull(out.findViewById(R.id.btn_order_gotoshop));
    }

    @Test public void a03DeleteItemsFromTheCart() {
        MainActivity main = freshUser();
        api("goods/addCart", "user_token", myId(), "goods_id", "1", "key", "1,3", "goods_count", "1");
        api("goods/addCart", "user_token", myId(), "goods_id", "2", "key", "1,3", "goods_count", "1");
        ShoppingCartActivity cart = openCart(main);
        waitRow(cart, R.id.recyclerView, "成长帆布包");
        // The right button switches the cart into edit mode, where the commit button deletes
        // ticked rows after a confirm dialog.
        click(cart, R.id.tv_right_text);
        touch(rowWith(cart, rv(cart, R.id.recyclerView), "成长帆布包").findViewById(R.id.checkbox));
        click(cart, R.id.tv_commit);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirms the delete.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitForToast("删除成功");
        waitUntil("row gone, the other kept", () -> rowWith(cart, rv(cart, R.id.recyclerView), "成长帆布包") == null
                && rowWith(cart, rv(cart, R.id.recyclerView), "生命树笔记本") != null);
        cart.onBackPressed(); // left in edit mode: the next cart screen still checks out
        // A new cart screen starts outside edit mode, so commit checks out again.
        ShoppingCartActivity again = openCart(main);
        waitRow(again, R.id.recyclerView, "生命树笔记本");
        touch(rowWith(again, rv(again, R.id.recyclerView), "生命树笔记本").findViewById(R.id.checkbox));
        click(again, R.id.tv_commit);
        waitForToast("下单成功");
        startFrom(ConfirmOrderActivity.class, again);
    }

    // ---- addresses ----

    private static AddressManageActivity openAddresses(MainActivity main) {
        click(main, R.id.tv_my);
        // The address entry is a nested view inside the "my" tab's item.
        main.findViewById(R.id.item_address_manager).findViewById(R.id.view_item).performClick();
        AddressManageActivity m = startFrom(AddressManageActivity.class, main);
        return m;
    }

    private static void pickArea(AddAddressActivity add) {
        click(add, R.id.rl_select_area);
        SelectAreaActivity area = startFrom(SelectAreaActivity.class, add);
        // Areas load as provinces; a seeded province row shows the first level is in.
        waitRow(area, R.id.rcv, "广东省");
        touch(rowWith(area, rv(area, R.id.rcv), "北京市"));
        // After the province tap the list is replaced with cities, so the province row must vanish
        // before the city tap.
        waitUntil("cities", () -> rowWith(area, rv(area, R.id.rcv), "广东省") == null);
        // The city has the same name as its province, so the same text is tapped a second time.
        touch(rowWith(area, rv(area, R.id.rcv), "北京市"));
        waitRow(area, R.id.rcv, "西城区");
        touch(rowWith(area, rv(area, R.id.rcv), "西城区"));
        // Choosing a district finishes the picker.
        waitUntil("area picked", area::isFinishing);
        // Passes the picker's result code and intent to the form, which fills the area field.
        shadowOf(add).receiveResult(new Intent(add, SelectAreaActivity.class), shadowOf(area).getResultCode(), shadowOf(area).getResultIntent());
    }

    @Test public void a04a05a06a07ManageAndPickAddresses() {
        MainActivity main = freshUser();
        AddressManageActivity manage = openAddresses(main);
        click(manage, R.id.tv_add_address);
        AddAddressActivity add = startFrom(AddAddressActivity.class, manage);
        click(add, R.id.tv_submit);
        // Submit checks fields in order: name, then phone, then area, then detailed address.
        assertEquals("请输入收货人姓名", ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_name, "张三");
        type(add, R.id.et_phone, "12345");
        click(add, R.id.tv_submit);
        // A five-digit phone is refused; the eleven-digit number below passes.
        assertEquals("请输入正确的电话号码", ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_phone, "13912345678");
        click(add, R.id.tv_submit);
        assertEquals("请选择地区", ShadowToast.getTextOfLatestToast());
        pickArea(add);
        // The area shows province, city and district joined by spaces.
        assertEquals("北京市 北京市 西城区", ((TextView) add.findViewById(R.id.tv_area)).getText().toString().trim());
        click(add, R.id.tv_submit);
        assertEquals("请输入详细地址", ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_detailed_address, "金融街1号");
        click(add, R.id.tv_submit);
        waitForToast("添加成功");
        // Passing the form's result back makes the manage list reload and show the new row.
        shadowOf(manage).receiveResult(new Intent(manage, AddAddressActivity.class), shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        waitRow(manage, R.id.rv_goodslist, "金融街1号");
        // Adds a second address on the server that is not default, to be made default below.
        api("goods/addAddress", "user_token", myId(), "name", "李四", "phone", "13912345679", "address", "长安街2号",
                "province_id", "110000", "city_id", "110100", "district_id", "110101", "is_default", "0");
        // A-07 edit
        View row = rowWith(manage, rv(manage, R.id.rv_goodslist), "金融街1号");
        touch(row.findViewById(R.id.tv_edit));
        AddAddressActivity edit = startFrom(AddAddressActivity.class, manage);
        // The edit form opens filled with the row's saved name.
        assertEquals("张三", ((TextView) edit.findViewById(R.id.et_name)).getText().toString());
        type(edit, R.id.et_name, "张三丰");
        click(edit, R.id.tv_submit);
        waitForToast("修改成功");
        shadowOf(manage).receiveResult(new Intent(manage, AddAddressActivity.class), shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        // After editing, both addresses are listed, one with the new name.
        waitRow(manage, R.id.rv_goodslist, "长安街2号");
        waitRow(manage, R.id.rv_goodslist, "张三丰");
        // A-05 set default, delete
        touch(rowWith(manage, rv(manage, R.id.rv_goodslist), "长安街2号").findViewById(R.id.tv_check));
        waitForToast("设置成功");
        // The server must report the second address as default.
        waitUntil("new default", () -> api("goods/getAddress", "user_token", myId(), "is_default", "1").contains("长安街2号"));
        // Exactly one row carries the default mark: the new one is selected, the old one is not.
        waitUntil("one default mark", () -> rowWith(manage, rv(manage, R.id.rv_goodslist), "长安街2号").findViewById(R.id.tv_check).isSelected()
                && !rowWith(manage, rv(manage, R.id.rv_goodslist), "金融街1号").findViewById(R.id.tv_check).isSelected());
        touch(rowWith(manage, rv(manage, R.id.rv_goodslist), "金融街1号").findViewById(R.id.tv_delete));
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitForToast("删除成功");
        waitUntil("row gone", () -> rowWith(manage, rv(manage, R.id.rv_goodslist), "金融街1号") == null);
        // A-04 pick on an order
        ConfirmOrderActivity order = orderFor(main);
        // The order picks up the new default address.
        waitUntil("default address", () -> { layout(order); return text(rv(order, R.id.rv_centerview)).contains("长安街2号"); });
        touch(order.findViewById(R.id.rl_top_select_address));
        SelectAddressActivity select = startFrom(SelectAddressActivity.class, order);
        waitRow(select, R.id.rv_goodslist, "[默认地址]");
        click(select, R.id.tv_right_text);
        // The select screen's right button opens address management.
        startFrom(AddressManageActivity.class, select);
        touch(rowWith(select, rv(select, R.id.rv_goodslist), "长安街2号"));
        // Tapping a row picks it and closes the select screen.
        assertTrue(select.isFinishing());
        shadowOf(order).receiveResult(new Intent(order, SelectAddressActivity.class), shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        layout(order);
        // The order list now shows the picked address's contact name.
        assertTrue(text(rv(order, R.id.rv_centerview)).contains("李四"));
    }

    private static ConfirmOrderActivity orderFor(MainActivity main) {
        // Seeds one notebook, ticks all, and checks out, giving an order screen for the current
        // user.
        api("goods/addCart", "user_token", myId(), "goods_id", "1", "key", "1,3", "goods_count", "1");
        ShoppingCartActivity cart = openCart(main);
        waitRow(cart, R.id.recyclerView, "生命树笔记本");
        click(cart, R.id.cb_all_select);
        click(cart, R.id.tv_commit);
        return startFrom(ConfirmOrderActivity.class, cart);
    }
}
