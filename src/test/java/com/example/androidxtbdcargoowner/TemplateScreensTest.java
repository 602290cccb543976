/*
 * Drives the app's shipment-template, send-template, address-book and delivery-address screens end
 * to end under Robolectric, against the server that StandInTest starts. Every test except the map
 * test logs in with its own mobile, so the accounts and saved entries the server keeps for the
 * whole run never mix between tests. A test taps a control, starts the intent that tap produced
 * with next, fills the new screen and waits until it finishes. It then brings the earlier screen
 * back with back and reads its list with row. The helpers here build on the base class's, and
 * PhoneBook feeds the contact picker its rows.
 */
package com.example.androidxtbdcargoowner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.map.MapView;
import com.example.androidxtbdcargoowner.ui.main.activity.AddLocationManagerActivity;
import com.example.androidxtbdcargoowner.ui.main.activity.AddTemplateActivity;
import com.example.androidxtbdcargoowner.ui.main.activity.CargoInformationActivity;
import com.example.androidxtbdcargoowner.ui.main.activity.GoToShipmentActivity;
import com.example.androidxtbdcargoowner.ui.main.activity.LocationManagerActivity;
import com.example.androidxtbdcargoowner.ui.main.activity.MailListActivity;
import com.example.androidxtbdcargoowner.ui.main.activity.ShipmentActivity;
import com.example.androidxtbdcargoowner.ui.main.activity.ShipmentTemplateActivity;
import com.example.androidxtbdcargoowner.ui.main.activity.VehicleLeaderActivity;
import com.example.androidxtbdcargoowner.ui.main.address.AddressBookActivity;
import com.example.androidxtbdcargoowner.ui.main.address.EditManageAddressActivity;
import com.example.androidxtbdcargoowner.ui.main.address.GeographyActivity;
import com.example.androidxtbdcargoowner.ui.main.address.LoadAddressActivity;
import com.example.androidxtbdcargoowner.ui.main.address.UnLoadAddressActivity;
import com.example.androidxtbdcargoowner.ui.main.address.fragment.LoadAddressFragment;
import com.example.androidxtbdcargoowner.ui.main.address.fragment.UnLoadAddressFragment;
import com.example.androidxtbdcargoowner.ui.main.shipping.CargoInfoActivity;
import com.example.androidxtbdcargoowner.ui.main.shipping.EditLoadInfoActivity;
import com.example.androidxtbdcargoowner.ui.main.shipping.EditOrderActivity;
import com.example.androidxtbdcargoowner.ui.main.shipping.EditTemplateActivity;
import com.example.androidxtbdcargoowner.ui.main.shipping.EditUnLoadInfoActivity;
import com.example.androidxtbdcargoowner.ui.main.shipping.SendTemplateActivity;
import com.example.androidxtbdcargoowner.ui.main.shipping.VehicleTypeActivity;
import com.example.androidxtbdcargoowner.view.SelectAddLocationLinearLayout;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;


/**
 * Shipment templates (the list, its editor and picking one for a new shipment), the older
 * editor's send templates, the address book and the delivery addresses, through their screens
 * against the stand-in.
 */
public class TemplateScreensTest extends StandInTest {

    /**
     * The map test pins the device position through these system properties, and properties live
     * for the whole JVM, so clearing them after each test keeps the pinned position out of later
     * tests.
     */
    @After
    public void defaultLocation() {
        System.clearProperty("cargo.location.latitude");
        System.clearProperty("cargo.location.longitude");
    }

    // ---- helpers: what a user does on these screens ----

    /** The row of a list that shows the text, once the list shows it. */
    private static View row(RecyclerView list, String text) {
        // A RecyclerView in an activity with no real window may have no size and bind no rows, so
        // each pass of the wait measures and lays it out at 1080 by 4000 pixels. This happens
        // inside the loop because the rows arrive only when the server's answer has been handled
        // on the main looper.
        waitFor("the row " + text, () -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 4000);
            return findText(list, text) != null;
        });
        // findText returns the TextView that shows the text, so the loop climbs until its parent
        // is the list itself. This yields the item view, on which callers find the row's other
        // fields or tap the whole row.
        View row = findText(list, text);
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        return row;
    }

    /**
     * Several of these screens share this list id, so one lookup serves the template lists, the
     * address book and the address forms.
     */
    private static RecyclerView list(Activity screen) {
        return screen.findViewById(R.id.mXRecyclerView);
    }

    /** The next screen a tap opens, started as the system would start it. */
    private static <T extends Activity> ActivityController<T> next(Class<T> kind) {
        // Unlike the base class's next, this takes the next intent the application recorded rather
        // than one activity's, so callers need not name the screen that tapped (a row adapter, a
        // fragment or a popup).
        Intent[] intent = new Intent[1];
        waitFor("the screen " + kind.getSimpleName(),
                () -> (intent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // Only the class name is compared, so any extras the tapping screen put on the intent
        // reach the new screen unchanged.
        assertEquals(kind.getName(), intent[0].getComponent().getClassName());
        // The controller comes back already set up (created, started and resumed), so a caller
        // that keeps it can later run it through back.
        return Robolectric.buildActivity(kind, intent[0]).setup();
    }

    /** Coming back to a screen from the one it opened. */
    private static void back(ActivityController<?> screen) {
        // This is the lifecycle a screen passes through when the screen it opened finishes, so a
        // list that reloads in onRestart or onResume fetches again here, as on a device.
        screen.pause().stop().restart().resume();
    }

    /** Waits until the screen's list has been replaced and the reload has answered. */
    private static void reloaded(RecyclerView list, RecyclerView.Adapter<?> before) {
        // Both conditions must hold. A new adapter shows the reload has answered, and a closed or
        // absent latest dialog shows the loading dialog is gone, so the count read next is final.
        // The null check comes first because a test may not have shown a dialog yet.
        waitFor("the reloaded list", () -> list.getAdapter() != before
                && (ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing()));
    }

    /** Fills a new shipment template: places, cargo (with its photo), vehicle and consignee. */
    private static void fillTemplate(AddTemplateActivity form) throws Exception {
        // The steps follow the form's order: load and unload areas through the area popup, the
        // cargo screen, the vehicle screen, then the consignee fields typed straight into the
        // form.
        pickArea(form.findViewById(R.id.tv_loadArea), "浙江省", "杭州市", "西湖区");
        type(form, R.id.et_loadAddress, "文三路90号");
        pickArea(form.findViewById(R.id.tv_unLoadArea), "安徽省", "合肥市", "蜀山区");
        type(form, R.id.et_unLoadAddress, "长江西路8号");

        form.findViewById(R.id.tv_cargo_info).performClick();
        CargoInformationActivity cargo = next(CargoInformationActivity.class).get();
        // The goods type and the measure unit each come from a list popup, picked by the row text;
        // typing is not enough for these fields.
        pickFromPopup(cargo.findViewById(R.id.tv_goods_type), R.id.recycleGoods, "钢铁");
        type(cargo, R.id.et_goodsName, "螺纹钢");
        type(cargo, R.id.et_reserve1, "袋装");
        type(cargo, R.id.et_amount, "20");
        pickFromPopup(cargo.findViewById(R.id.tv_measureUnit), R.id.recycleCalcInfo, "吨");
        cargo.findViewById(R.id.img_add).performClick();
        pickPhoto(cargo, R.id.img_goodsImgPath);
        // The cargo screen stays open until the photo it uploads has been answered, so the next
        // button is tapped again on each pass until the screen finishes. A single tap made too
        // early would leave the test waiting on an open screen.
        waitFor("the uploaded photo", () -> {
            cargo.findViewById(R.id.tv_next).performClick();
            return cargo.isFinishing();
        });

        // The vehicle picker needs a row from each of its two lists, type then length; the form
        // then shows both joined by a comma, as the tests assert.
        form.findViewById(R.id.tv_vehicle_type).performClick();
        VehicleLeaderActivity vehicle = next(VehicleLeaderActivity.class).get();
        tapRow(vehicle.findViewById(R.id.vehicle_type), "高栏");
        tapRow(vehicle.findViewById(R.id.vehicle_length), "4.2米");
        vehicle.findViewById(R.id.tv_next).performClick();

        type(form, R.id.et_consigneeName, "李收货");
        type(form, R.id.et_consigneeMobile, "13800000001");
        type(form, R.id.et_consigneeCard, "340104199001011234");
    }

    /**
     * Saving counts as done only when the form finishes itself. A form that refuses, for example
     * with a toast, stays open, and the wait fails after its ten seconds with the form's name.
     */
    private static void save(Activity form, int button) {
        form.findViewById(button).performClick();
        waitFor("the saved form", form::isFinishing);
    }

    /** Saves an address-book entry through its own form (LoadAddressActivity or UnLoadAddressActivity). */
    private static void saveAddress(Activity form, String name, String phone, String[] area, String address) {
        type(form, R.id.et_userName, name);
        type(form, R.id.et_Phone, phone);
        // The area array holds province, city and district in that order, the three lists of the
        // area popup.
        pickArea(form.findViewById(R.id.tv_location), area[0], area[1], area[2]);
        type(form, R.id.et_address, address);
        save(form, R.id.tv_next);
    }

    /**
     * Each triple is province, city and district as the area popup lists them. For a municipality
     * the first two entries carry the same name.
     */
    private static final String[] HAIDIAN = {"北京市", "北京市", "海淀区"};
    private static final String[] XUHUI = {"上海市", "上海市", "徐汇区"};
    private static final String[] YINZHOU = {"浙江省", "宁波市", "鄞州区"};

    /** Fills the older editor's loading or unloading form and goes back with it. */
    private static void fillLoadInfo(Activity form, String name, String phone, String[] area, String address) {
        // These are the same steps as saveAddress, but they run on the older editor's loading and
        // unloading forms, which share these field ids.
        type(form, R.id.et_userName, name);
        type(form, R.id.et_Phone, phone);
        pickArea(form.findViewById(R.id.tv_location), area[0], area[1], area[2]);
        type(form, R.id.et_address, address);
        save(form, R.id.tv_next);
    }

    /** The phone book: the contacts provider's phone rows. */
    public static class PhoneBook extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor has exactly the columns the caller asked for. A null projection is not
            // handled here, so callers must name their columns.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Two contacts with spaced numbers. The delivery form later shows the second number as
            // 13800000009, so the spaces are gone by the time the form receives it.
            String[][] people = {{"张三", "139 1234 5678"}, {"李四", "138 0000 0009"}};
            for (String[] person : people) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    // Only the phone-number column gets the number; every other requested column
                    // (id, display name or any other) gets the person's name.
                    row[i] = ContactsContract.CommonDataKinds.Phone.NUMBER.equals(projection[i]) ? person[1] : person[0];
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Adds a delivery address through its form, the region picked in the area popup. */
    private static void addDelivery(String name, String phone, String details) {
        // The form is built directly rather than opened from the list, so the address is saved
        // without a list screen. Callers then open the list to see it.
        AddLocationManagerActivity form = Robolectric.buildActivity(AddLocationManagerActivity.class).setup().get();
        SelectAddLocationLinearLayout place = form.findViewById(R.id.select_ssq);
        // The region field of this form sits inside the custom layout as its public mSelectDiqu1
        // view, which is what the area popup tap needs.
        pickArea(place.mSelectDiqu1, YINZHOU[0], YINZHOU[1], YINZHOU[2]);
        type(form, R.id.consignee, name);
        type(form, R.id.phone, phone);
        type(form, R.id.ed_location_details, details);
        save(form, R.id.add_location);
    }

    /** Opens the form and taps the control, then the system closes the form behind the screen it opened. */
    private static <T extends Activity> T closedBehind(Class<? extends Activity> form, int control, Class<T> kind) {
        // The form is destroyed right after it starts the picker, so whatever the picker sends
        // back has no form instance waiting for it. Callers then build a new form to check that
        // the pick still shows.
        ActivityController<? extends Activity> closed = Robolectric.buildActivity(form).setup();
        closed.get().findViewById(control).performClick();
        T picker = next(kind).get();
        closed.pause().stop().destroy();
        return picker;
    }

    // ---- the jobs ----

    @Test
    public void shipmentTemplatesAreAddedEditedAndDeletedFromTheirList() throws Exception {
        // Logging in runs first because the template list and its saves are kept per account on
        // the server.
        logIn("13900000701");
        // as the Mine menu opens it
        ActivityController<ShipmentTemplateActivity> screen = Robolectric.buildActivity(ShipmentTemplateActivity.class,
                new Intent().putExtra("type", "MineFragment")).setup();
        ShipmentTemplateActivity templates = screen.get();
        // The add button of the template list opens an empty template form; next starts it from
        // the intent the tap recorded.
        templates.findViewById(R.id.tv_next).performClick();
        AddTemplateActivity form = next(AddTemplateActivity.class).get();
        fillTemplate(form);
        save(form, R.id.tv_next);

        // Coming back reloads the list. The new template is found by its load area text, which the
        // row shows as province, city and district joined with hyphens.
        back(screen);
        View row = row(list(templates), "浙江省-杭州市-西湖区");
        assertEquals("长江西路8号", text(row, R.id.tv_unLoadAddress));
        assertEquals("钢铁 螺纹钢\n | 20.0 吨\n袋装", text(row, R.id.tv_goods_Info));

        row.findViewById(R.id.tv_edit).performClick();
        AddTemplateActivity edit = next(AddTemplateActivity.class).get();
        // The editor is filled from the saved template: its cargo summary lists type, name,
        // packaging, amount with unit, and a vehicle count of two that the fill never typed.
        assertEquals("钢铁,螺纹钢,袋装,20.0吨,2辆", text(edit, R.id.tv_cargo_info));
        assertEquals("高栏,4.2米", text(edit, R.id.tv_vehicle_type));
        assertEquals("李收货", text(edit, R.id.et_consigneeName));
        assertEquals("340104199001011234", text(edit, R.id.et_consigneeCard));
        type(edit, R.id.et_unLoadAddress, "长江西路10号");
        type(edit, R.id.et_consigneeName, "王收货");
        save(edit, R.id.tv_next);

        back(screen);
        row = row(list(templates), "长江西路10号");
        // opened from the Mine menu, a tap on a template picks nothing
        row.performClick();
        assertFalse(templates.isFinishing());
        row.findViewById(R.id.tv_edit).performClick();
        assertEquals("王收货", text(next(AddTemplateActivity.class).get(), R.id.et_consigneeName));

        // The adapter is captured before the delete so that reloaded can tell the replaced list
        // from the old one.
        RecyclerView.Adapter<?> before = list(templates).getAdapter();
        row.findViewById(R.id.tv_delete).performClick();
        popup().findViewById(R.id.tv_confirm).performClick();
        reloaded(list(templates), before);
        // This account has no other template, so an empty list after the reload shows that the
        // delete reached the server.
        assertEquals(0, list(templates).getAdapter().getItemCount());
    }

    @Test
    public void aPickedTemplateFillsTheNewShipment() throws Exception {
        logIn("13900000702");
        AddTemplateActivity form = Robolectric.buildActivity(AddTemplateActivity.class).setup().get();
        fillTemplate(form);
        save(form, R.id.tv_next);

        // The route screen opens the template list itself, which makes the list a picker. Tapping
        // a row then finishes the list and fills the route screen, unlike the Mine-menu case in
        // the previous test.
        GoToShipmentActivity route = Robolectric.buildActivity(GoToShipmentActivity.class).setup().get();
        route.findViewById(R.id.ll_send_temp).performClick();
        ShipmentTemplateActivity templates = next(ShipmentTemplateActivity.class).get();
        tapRow(list(templates), "浙江省-杭州市-西湖区");

        assertTrue(templates.isFinishing());
        assertEquals("浙江省-杭州市-西湖区", text(route, R.id.tv_loadArea));
        assertEquals("文三路90号", text(route, R.id.et_loadAddress));
        assertEquals("安徽省-合肥市-蜀山区", text(route, R.id.tv_unLoadArea));
        assertEquals("钢铁,螺纹钢,袋装,20.0吨,2辆", text(route, R.id.tv_cargo_info));
        assertEquals("高栏,4.2米", text(route, R.id.tv_vehicle_type));
        // Picking a load time in its popup is required before the route screen's next button opens
        // the second page.
        route.findViewById(R.id.tv_load_time).performClick();
        popup().findViewById(R.id.confirm_time_tv).performClick();
        route.findViewById(R.id.tv_next).performClick();
        // The consignee never appears on the route screen, yet it reaches the second page, so the
        // template's consignee travels with the route screen's intent.
        ShipmentActivity page = next(ShipmentActivity.class).get();
        assertEquals("李收货", text(page, R.id.et_consigneeName));
        assertEquals("13800000001", text(page, R.id.et_consigneeMobile));
    }

    @Test
    public void aPickMadeWhileTheFormWasClosedShowsWhenTheFormOpensAgain() throws Exception {
        logIn("13900000712");
        AddTemplateActivity template = Robolectric.buildActivity(AddTemplateActivity.class).setup().get();
        fillTemplate(template);
        save(template, R.id.tv_next);
        // Clearing the default bus drops subscribers left by earlier screens in this JVM. Only
        // what the newly built form instances pick up on their own start can then show the picks.
        freshEventBus();
        // Three pairs repeat one pattern: open a form, start its picker, destroy the form, pick,
        // then build a new form instance and assert that the pick shows on it.
        VehicleLeaderActivity vehicle = closedBehind(AddTemplateActivity.class, R.id.tv_vehicle_type, VehicleLeaderActivity.class);
        tapRow(vehicle.findViewById(R.id.vehicle_type), "高栏");
        tapRow(vehicle.findViewById(R.id.vehicle_length), "4.2米");
        vehicle.findViewById(R.id.tv_next).performClick();
        assertEquals("高栏,4.2米", text(Robolectric.buildActivity(AddTemplateActivity.class).setup().get(), R.id.tv_vehicle_type));
        // The contacts provider and the read permission are in place before the contact picker
        // opens, so it reads the two rows without asking for the permission.
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        MailListActivity contacts = closedBehind(AddLocationManagerActivity.class, R.id.mail_list, MailListActivity.class);
        tapRow(contacts.findViewById(R.id.ry_contacts), "李四");
        assertEquals("李四", text(Robolectric.buildActivity(AddLocationManagerActivity.class).setup().get(), R.id.consignee));
        tapRow(list(closedBehind(GoToShipmentActivity.class, R.id.ll_send_temp, ShipmentTemplateActivity.class)), "浙江省-杭州市-西湖区");
        assertEquals("文三路90号", text(Robolectric.buildActivity(GoToShipmentActivity.class).setup().get(), R.id.et_loadAddress));
    }

    @Test
    public void theOlderEditorsSendTemplatesAreSavedEditedPickedAndDeleted() {
        logIn("13900000703");
        EditOrderActivity order = Robolectric.buildActivity(EditOrderActivity.class).setup().get();
        order.findViewById(R.id.ll_send).performClick();
        // The controller is kept so that the list can later be brought back with back and reload.
        ActivityController<SendTemplateActivity> screen = next(SendTemplateActivity.class);
        SendTemplateActivity templates = screen.get();

        templates.findViewById(R.id.tv_next).performClick();
        EditTemplateActivity form = next(EditTemplateActivity.class).get();
        // The older editor fills loading and unloading through their own sub-forms, each of which
        // finishes on save and hands its entries back to the editor.
        form.findViewById(R.id.ll_load).performClick();
        fillLoadInfo(next(EditLoadInfoActivity.class).get(), "张装货", "13800000002", HAIDIAN, "中关村1号");
        form.findViewById(R.id.ll_unload).performClick();
        fillLoadInfo(next(EditUnLoadInfoActivity.class).get(), "赵收货", "13800000003", XUHUI, "漕溪北路3号");
        form.findViewById(R.id.tv_cargo_info).performClick();
        CargoInfoActivity cargo = next(CargoInfoActivity.class).get();
        pickFromPopup(cargo.findViewById(R.id.tv_goods_type), R.id.recycleGoods, "钢铁");
        type(cargo, R.id.et_goodName, "盘螺");
        type(cargo, R.id.et_amount, "12");
        pickFromPopup(cargo.findViewById(R.id.tv_measureUnit), R.id.recycleCalcInfo, "吨");
        // No photo is picked on this cargo screen. The next tap opens a popup, and its confirm
        // button lets the screen go on without one.
        cargo.findViewById(R.id.img_add).performClick();
        cargo.findViewById(R.id.tv_next).performClick();
        popup().findViewById(R.id.tv_confirm).performClick();
        form.findViewById(R.id.tv_vehicle_type).performClick();
        VehicleTypeActivity vehicle = next(VehicleTypeActivity.class).get();
        tapRow(vehicle.findViewById(R.id.vehicle_type), "平板");
        tapRow(vehicle.findViewById(R.id.vehicle_length), "4.2米");
        vehicle.findViewById(R.id.tv_next).performClick();
        save(form, R.id.tv_next);

        back(screen);
        // The older list shows name and mobile separated by two tabs, and the unload place as
        // region, a tab, then the street. The rows are matched on that exact text.
        View row = row(list(templates), "张装货\t\t13800000002");
        assertEquals("上海市-上海市-徐汇区\t漕溪北路3号", text(row, R.id.tv_address2));
        assertEquals("盘螺12.0吨2辆", text(row, R.id.tv_other));
        assertEquals("平板", text(row, R.id.tv_types));
        assertEquals("4.2米", text(row, R.id.tv_lengths));

        row.findViewById(R.id.tv_edit).performClick();
        EditTemplateActivity edit = next(EditTemplateActivity.class).get();
        assertEquals("钢铁,盘螺,12.0吨,2辆", text(edit, R.id.tv_cargo_info));
        edit.findViewById(R.id.ll_load).performClick();
        EditLoadInfoActivity load = next(EditLoadInfoActivity.class).get();
        assertEquals("中关村1号", text(load, R.id.et_address));
        // Only the loading address changes. The load form's next button hands it back to the
        // editor, and the editor's save then stores the edited template.
        type(load, R.id.et_address, "中关村2号");
        load.findViewById(R.id.tv_next).performClick();
        save(edit, R.id.tv_next);

        back(screen);
        // Opened from the order editor, the list acts as a picker. The row is found by its edited
        // load address, and the tap finishes the list and fills the order, with region and street
        // joined without a separator.
        tapRow(list(templates), "北京市-北京市-海淀区\t中关村2号");
        assertTrue(templates.isFinishing());
        assertEquals("北京市-北京市-海淀区中关村2号", text(order, R.id.tv_loadAddress));
        assertEquals("赵收货\t13800000003", text(order, R.id.tv_userUnLoadInfo));
        assertEquals("钢铁,盘螺,12.0吨,2辆", text(order, R.id.tv_cargo_info));

        order.findViewById(R.id.ll_send).performClick();
        SendTemplateActivity again = next(SendTemplateActivity.class).get();
        // A fresh list screen is opened for the delete, and its adapter is captured before the tap
        // so that reloaded can see the swap.
        RecyclerView.Adapter<?> before = list(again).getAdapter();
        row(list(again), "张装货\t\t13800000002").findViewById(R.id.tv_delete).performClick();
        popup().findViewById(R.id.tv_confirm).performClick();
        reloaded(list(again), before);
        assertEquals(0, list(again).getAdapter().getItemCount());
    }

    @Test
    public void loadingAndUnloadingAddressesAreSavedFromTheAddressBookAndPicked() {
        logIn("13900000704");
        EditTemplateActivity form = Robolectric.buildActivity(EditTemplateActivity.class).setup().get();

        // The load label opens the address book, and that book's add button opens the
        // loading-address form.
        form.findViewById(R.id.tv_load).performClick();
        ActivityController<AddressBookActivity> book = next(AddressBookActivity.class);
        book.get().findViewById(R.id.tv_next).performClick();
        saveAddress(next(LoadAddressActivity.class).get(), "张装货", "13800000002", HAIDIAN, "中关村1号");
        back(book);
        tapRow(list(book.get()), "张装货\t\t13800000002");
        assertTrue(book.get().isFinishing());
        assertEquals("张装货\t13800000002", text(form, R.id.tv_userLoadInfo));
        assertEquals("北京市-北京市-海淀区中关村1号", text(form, R.id.tv_loadAddress));

        form.findViewById(R.id.tv_unload).performClick();
        ActivityController<AddressBookActivity> unloadBook = next(AddressBookActivity.class);
        unloadBook.get().findViewById(R.id.tv_next).performClick();
        saveAddress(next(UnLoadAddressActivity.class).get(), "赵收货", "13800000003", XUHUI, "漕溪北路3号");
        back(unloadBook);
        // The unloading book still shows the loading address saved a moment earlier, so both sides
        // appear in one book. The unloading entry is picked next.
        row(list(unloadBook.get()), "北京市-北京市-海淀区\t中关村1号");
        tapRow(list(unloadBook.get()), "赵收货\t\t13800000003");
        assertEquals("赵收货\t13800000003", text(form, R.id.tv_userUnLoadInfo));
        assertEquals("上海市-上海市-徐汇区漕溪北路3号", text(form, R.id.tv_unLoadAddress));
    }

    @Test
    public void placesRememberedOnTheOlderFormsAreOfferedThere() {
        logIn("13900000710");
        EditLoadInfoActivity load = Robolectric.buildActivity(EditLoadInfoActivity.class).setup().get();
        // The save toggle is tapped before filling. A new loading form then offers both remembered
        // places, the unloading one included, and tapping one fills the region and the street.
        load.findViewById(R.id.ll_save).performClick();
        fillLoadInfo(load, "张装货", "13800000002", HAIDIAN, "中关村1号");
        EditUnLoadInfoActivity unload = Robolectric.buildActivity(EditUnLoadInfoActivity.class).setup().get();
        unload.findViewById(R.id.ll_save).performClick();
        fillLoadInfo(unload, "赵收货", "13800000003", XUHUI, "漕溪北路3号");

        EditLoadInfoActivity again = Robolectric.buildActivity(EditLoadInfoActivity.class).setup().get();
        row(again.findViewById(R.id.mXRecyclerView), "北京市-北京市-海淀区中关村1号");
        tapRow(again.findViewById(R.id.mXRecyclerView), "上海市-上海市-徐汇区漕溪北路3号");
        assertEquals("上海市-上海市-徐汇区", text(again, R.id.tv_location));
        assertEquals("漕溪北路3号", text(again, R.id.et_address));
        // Places remembered on the older forms also appear as entries of the address book, with
        // name and mobile separated by two tabs.
        AddressBookActivity book = Robolectric.buildActivity(AddressBookActivity.class).setup().get();
        row(list(book), "张装货\t\t13800000002");
        row(list(book), "赵收货\t\t13800000003");
    }

    @Test
    public void theMapShowsTheDevicesPositionAndCloses() {
        // The pinned position takes effect only through these properties. defaultLocation clears
        // them after the test, and no login is needed because the map never calls the server.
        System.setProperty("cargo.location.latitude", "30.2597");
        System.setProperty("cargo.location.longitude", "120.13");
        LoadAddressActivity form = Robolectric.buildActivity(LoadAddressActivity.class).setup().get();
        form.findViewById(R.id.img_load).performClick();
        GeographyActivity map = next(GeographyActivity.class).get();
        // The position arrives asynchronously, so the wait polls the label until it shows latitude
        // and longitude joined by a comma.
        waitFor("the position", () -> "30.2597,120.13".equals(text(map, R.id.tv_location)));
        MapView mapView = map.findViewById(R.id.mMapView);
        // The map's centre must match the pinned latitude to within 1e-9, which shows the map
        // moved to the position itself and did not only print it.
        assertEquals(30.2597, mapView.getMap().getMapStatus().target.latitude, 1e-9);

        map.findViewById(R.id.tv_sure).performClick();
        assertTrue(map.isFinishing());
    }

    @Test
    public void theAddressBookIsBrowsedEditedAndDeleted() {
        logIn("13900000705");
        saveAddress(Robolectric.buildActivity(LoadAddressActivity.class).setup().get(),
                "张装货", "13800000002", HAIDIAN, "中关村1号");
        saveAddress(Robolectric.buildActivity(UnLoadAddressActivity.class).setup().get(),
                "赵收货", "13800000003", XUHUI, "漕溪北路3号");

        ActivityController<EditManageAddressActivity> screen = Robolectric.buildActivity(EditManageAddressActivity.class).setup();
        EditManageAddressActivity manage = screen.get();
        // The tab fragments are found by the tags f0 and f1 for the first and second tab. Two
        // addresses were saved but the loading tab holds one row, so each tab shows only its own
        // side.
        RecyclerView loads = manage.getSupportFragmentManager().findFragmentByTag("f0").getView().findViewById(R.id.mXRecyclerView);
        row(loads, "张装货\t\t13800000002");
        assertEquals(1, loads.getAdapter().getItemCount());
        tapRow(loads, "张装货\t\t13800000002");
        LoadAddressActivity edit = next(LoadAddressActivity.class).get();
        assertEquals("北京市-北京市-海淀区", text(edit, R.id.tv_location));
        type(edit, R.id.et_Phone, "13800000012");
        save(edit, R.id.tv_next);
        // Coming back after the edit reloads the loading list in place, so the same RecyclerView
        // shows the new phone number.
        back(screen);
        row(loads, "张装货\t\t13800000012");

        ((TabLayout) manage.findViewById(R.id.tabLayout)).getTabAt(1).select();
        // The unloading tab's fragment is looked up by tag only after it exists and is resumed,
        // because selecting the tab does not create it at once.
        waitFor("the unloading tab", () -> manage.getSupportFragmentManager().findFragmentByTag("f1") != null
                && manage.getSupportFragmentManager().findFragmentByTag("f1").isResumed());
        RecyclerView unloads = manage.getSupportFragmentManager().findFragmentByTag("f1").getView().findViewById(R.id.mXRecyclerView);
        RecyclerView.Adapter<?> before = unloads.getAdapter();
        row(unloads, "赵收货\t\t13800000003").findViewById(R.id.tv_delete).performClick();
        popup().findViewById(R.id.tv_confirm).performClick();
        reloaded(unloads, before);
        assertEquals(0, unloads.getAdapter().getItemCount());
        // Deleting on the unloading tab leaves the loading entry in place, which shows the delete
        // touched only its own side.
        back(screen);
        row(loads, "张装货\t\t13800000012");
    }

    @Test
    public void theReadOnlyAddressListsShowTheirSide() {
        logIn("13900000706");
        saveAddress(Robolectric.buildActivity(LoadAddressActivity.class).setup().get(),
                "张装货", "13800000002", HAIDIAN, "中关村1号");
        saveAddress(Robolectric.buildActivity(UnLoadAddressActivity.class).setup().get(),
                "赵收货", "13800000003", XUHUI, "漕溪北路3号");

        for (Fragment fragment : new Fragment[]{LoadAddressFragment.newInstance(), UnLoadAddressFragment.newInstance()}) {
            // Each fragment is hosted in a bare activity. commitNow attaches it at once, so its
            // view and list exist before the row lookup, and a count of one shows that it lists
            // only its side.
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            RecyclerView rows = fragment.getView().findViewById(R.id.mXRecyclerView);
            boolean loading = fragment instanceof LoadAddressFragment;
            row(rows, loading ? "张装货\t\t13800000002" : "赵收货\t\t13800000003");
            assertEquals(1, rows.getAdapter().getItemCount());
        }
    }

    @Test
    public void aDeliveryAddressIsAddedWithAPickedRegionAndAPhoneBookContact() {
        logIn("13900000707");
        ActivityController<LocationManagerActivity> screen = Robolectric.buildActivity(LocationManagerActivity.class).setup();
        // The title bar's skip text opens an empty delivery form, whose button reads 添加; for an
        // existing address it reads 修改, as the next test checks.
        screen.get().findViewById(R.id.app_skip_text).performClick();
        AddLocationManagerActivity form = next(AddLocationManagerActivity.class).get();
        assertEquals("添加", text(form, R.id.add_location));

        SelectAddLocationLinearLayout place = form.findViewById(R.id.select_ssq);
        pickArea(place.mSelectDiqu1, YINZHOU[0], YINZHOU[1], YINZHOU[2]);
        assertEquals("浙江省-宁波市-鄞州区", place.mSelectDiqu1.getText().toString());

        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        form.findViewById(R.id.mail_list).performClick();
        MailListActivity contacts = next(MailListActivity.class).get();
        tapRow(contacts.findViewById(R.id.ry_contacts), "李四");
        assertTrue(contacts.isFinishing());
        assertEquals("李四", text(form, R.id.consignee));
        // The contact's spaced number reaches the form without its spaces.
        assertEquals("13800000009", text(form, R.id.phone));

        type(form, R.id.ed_location_details, "天童路2号");
        save(form, R.id.add_location);

        back(screen);
        // After coming back, the new address is found in the list by its street, and the row shows
        // the region, the contact's name and the number.
        View row = row(screen.get().findViewById(R.id.x_rec), "天童路2号");
        assertEquals("浙江省-宁波市-鄞州区", text(row, R.id.location_name));
        assertEquals("李四", text(row, R.id.user_name));
        assertEquals("13800000009", text(row, R.id.user_phone));
    }

    @Test
    public void deliveryAddressesAreEditedPickedAndDeleted() {
        logIn("13900000708");
        addDelivery("王五", "13700000005", "天童路2号");
        ActivityController<LocationManagerActivity> screen = Robolectric.buildActivity(LocationManagerActivity.class).setup();
        RecyclerView rows = screen.get().findViewById(R.id.x_rec);

        row(rows, "天童路2号").findViewById(R.id.location_updata).performClick();
        AddLocationManagerActivity edit = next(AddLocationManagerActivity.class).get();
        assertEquals("修改", text(edit, R.id.add_location));
        assertEquals("王五", text(edit, R.id.consignee));
        type(edit, R.id.ed_location_details, "天童路6号");
        save(edit, R.id.add_location);
        back(screen);
        row(rows, "天童路6号");

        // the address book of the address form picks a saved address for its place
        AddLocationManagerActivity form = Robolectric.buildActivity(AddLocationManagerActivity.class).setup().get();
        SelectAddLocationLinearLayout place = form.findViewById(R.id.select_ssq);
        // This control of the place layout opens the delivery list as a picker. Tapping a row
        // finishes the list and fills the region and details fields of the new form.
        place.mDZB1.performClick();
        LocationManagerActivity pick = next(LocationManagerActivity.class).get();
        tapRow(pick.findViewById(R.id.x_rec), "天童路6号");
        assertTrue(pick.isFinishing());
        assertEquals("浙江省-宁波市-鄞州区", place.mSelectDiqu1.getText().toString());
        assertEquals("天童路6号", place.mDiquDetails1.getText().toString());

        // The rows still belong to the list screen built at the start, so the delete runs there.
        // Its wait needs only the adapter swap before the toast and the empty count are read.
        RecyclerView.Adapter<?> before = rows.getAdapter();
        row(rows, "天童路6号").findViewById(R.id.location_delect).performClick();
        waitFor("the reloaded list", () -> rows.getAdapter() != before);
        assertEquals("删除成功", latestToast());
        assertEquals(0, rows.getAdapter().getItemCount());
    }

    @Test
    public void formsRefuseWhatIsMissingAndShowTheServersRefusal() {
        logIn("13900000709");
        AddTemplateActivity template = Robolectric.buildActivity(AddTemplateActivity.class).setup().get();
        // With no cargo filled, the template form refuses the save with a toast and stays open;
        // the save helper is not used because it would wait for a finish.
        template.findViewById(R.id.tv_next).performClick();
        assertEquals("请填写货物信息", latestToast());

        LoadAddressActivity load = Robolectric.buildActivity(LoadAddressActivity.class).setup().get();
        type(load, R.id.et_userName, "张装货");
        type(load, R.id.et_Phone, "13800000002");
        load.findViewById(R.id.tv_next).performClick();
        // A loading address with name and phone but no region is refused before anything reaches
        // the server.
        assertEquals("请选择省市区", latestToast());

        AddLocationManagerActivity empty = Robolectric.buildActivity(AddLocationManagerActivity.class).setup().get();
        type(empty, R.id.ed_location_details, "天童路2号");
        empty.findViewById(R.id.add_location).performClick();
        // The delivery form with details but no region shows its own toast text.
        assertEquals("省市区选择错误", latestToast());

        // an address deleted while it is being edited
        addDelivery("王五", "13700000005", "天童路2号");
        LocationManagerActivity list = Robolectric.buildActivity(LocationManagerActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.x_rec);
        // The edit form is opened from the row and left open while the same row is deleted in the
        // list, so it holds an address the server no longer has.
        row(rows, "天童路2号").findViewById(R.id.location_updata).performClick();
        AddLocationManagerActivity edit = next(AddLocationManagerActivity.class).get();
        RecyclerView.Adapter<?> before = rows.getAdapter();
        row(rows, "天童路2号").findViewById(R.id.location_delect).performClick();
        waitFor("the reloaded list", () -> rows.getAdapter() != before);
        edit.findViewById(R.id.add_location).performClick();
        // The refusal comes from the server's answer, so the wait polls the toast, and the form
        // stays open instead of finishing as a save would.
        waitFor("the refusal", () -> "地址不存在".equals(latestToast()));
        assertFalse(edit.isFinishing());
    }
}
