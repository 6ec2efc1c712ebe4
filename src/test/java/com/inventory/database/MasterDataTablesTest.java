/*
 * Exercises each master data table the sync fills: single writes, bulk writes, typed look-ups and
 * delete all. The department and type tests also count rows.
 */
package com.inventory.database;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.database.DatabaseUtils;

import com.inventory.TestSupport;
import com.inventory.elements.Category;
import com.inventory.elements.Coupon;
import com.inventory.elements.Department;
import com.inventory.elements.Discount;
import com.inventory.elements.Employee;
import com.inventory.elements.SubCategory;
import com.inventory.elements.TaxType;
import com.inventory.elements.TypeClass;
import com.inventory.ui.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Each table: one row added and then edited under the same id, a bulk write that edits one id and
 * adds another, look-ups by id, and delete all.
 */
@RunWith(RobolectricTestRunner.class)
public class MasterDataTablesTest {

	Application app;

	@Before
	public void setUp() {
		// Each test starts from the store and AppConfig defaults.
		app = TestSupport.app();
	}

	/** An edit that adds a row beside the old one passes the look-ups, which read the first row. */
	private long rows(String table) {
		// A separate handler is opened and closed for each count.
		DatabaseStoreHandler handler = new DatabaseStoreHandler(app);
		long rows = DatabaseUtils.queryNumEntries(handler.getReadableDatabase(), table);
		handler.close();
		return rows;
	}

	@Test
	public void departmentTable() {
		DepartmentTable table = new DepartmentTable(app);
		table.addEditItemInfo(1, "Toys");
		// Same id again: the look-up must give the newer name.
		table.addEditItemInfo(1, "Games");
		assertEquals("Games", table.getDepartmentName(1));
		table.addEditItemInfoBulk(new Department[] { new Department(1, "Play"), new Department(2, "Food") });
		assertEquals("Play", table.getDepartmentName(1));
		assertEquals("Food", table.getDepartmentName(2));
		// Two rows after one id was edited three times and another added, so edits replace rows.
		assertEquals(2, rows(DatabaseStoreHandler.TABLE_DEPARTMENT));
		table.deleteAllData();
		// A missing id reads as an empty string, not null.
		assertEquals("", table.getDepartmentName(2));
	}

	@Test
	public void categoryTable() {
		CategoryTable table = new CategoryTable(app);
		table.addEditItemInfo(1, "Shirts");
		table.addEditItemInfo(1, "Tops");
		assertEquals("Tops", table.getCategoryName(1));
		// The bulk write renames id 1 and adds id 2.
		table.addEditItemInfoBulk(new Category[] { new Category(1, "Tees"), new Category(2, "Bags") });
		assertEquals("Tees", table.getCategoryName(1));
		assertEquals("Bags", table.getCategoryName(2));
		table.deleteAllData();
		assertEquals("", table.getCategoryName(2));
	}

	@Test
	public void subCategoryTable() {
		SubCategoryTable table = new SubCategoryTable(app);
		table.addEditItemInfo(1, "Short sleeve");
		table.addEditItemInfo(1, "Long sleeve");
		assertEquals("Long sleeve", table.getSubCategoryName(1));
		// Same pattern as the other name tables.
		table.addEditItemInfoBulk(new SubCategory[] { new SubCategory(1, "Sleeveless"), new SubCategory(2, "Tote") });
		assertEquals("Sleeveless", table.getSubCategoryName(1));
		assertEquals("Tote", table.getSubCategoryName(2));
		table.deleteAllData();
		assertEquals("", table.getSubCategoryName(2));
	}

	@Test
	public void typeTable() {
		TypeTable table = new TypeTable(app);
		table.addEditItemInfo(1, "Standard");
		table.addEditItemInfo(1, "Regular");
		assertEquals("Regular", table.getTypeName(1));
		// TypeClass is the element class this table stores.
		table.addEditItemInfoBulk(new TypeClass[] { new TypeClass(1, "Basic"), new TypeClass(2, "Kit") });
		assertEquals("Basic", table.getTypeName(1));
		assertEquals("Kit", table.getTypeName(2));
		// Counted like the department table, so edits must not leave duplicates.
		assertEquals(2, rows(DatabaseStoreHandler.TABLE_TYPE));
		table.deleteAllData();
		assertEquals("", table.getTypeName(2));
	}

	@Test
	public void discountTable() {
		DiscountTable table = new DiscountTable(app);
		table.addEditItemInfo(new Discount(1, "Spring", 5f, 1, "3/1/2027", "3/31/2027"));
		// Every field changes on the edit; the description is the one checked.
		table.addEditItemInfo(new Discount(1, "Summer", 10f, 2, "6/1/2027", "6/30/2027"));
		assertEquals("Summer", table.getDescription(1));
		table.addEditItemInfoBulk(new Discount[] { new Discount(1, "Autumn", 15f, 1, "9/1/2027", "9/30/2027"),
				new Discount(2, "Staff", 20f, 2, "1/1/2027", "12/31/2027") });
		assertEquals("Autumn", table.getDescription(1));
		// A zero delta needs the exact float back.
		assertEquals(20f, table.getRate(2), 0f);
		// The discount type goes in as int 2 and reads back as the string "2".
		assertEquals("2", table.getDicountType(2));
		assertEquals("1/1/2027", table.getValidFrom(2));
		assertEquals("12/31/2027", table.getValidTo(2));
		table.deleteAllData();
		assertEquals("", table.getDescription(2));
	}

	@Test
	public void couponTable() {
		CouponTable table = new CouponTable(app);
		// Only the description changes between the two coupon writes.
		table.addEditItemInfo(new Coupon(1, "Five off", 5f, "1/1/2027", "1/31/2027", "no", "yes", "no", "", "First"));
		table.addEditItemInfo(new Coupon(1, "Six off", 6f, "1/1/2027", "1/31/2027", "no", "yes", "no", "", "First"));
		assertEquals("Six off", table.getDescription(1));
		table.addEditItemInfoBulk(new Coupon[] {
				new Coupon(1, "Seven off", 7f, "1/1/2027", "1/31/2027", "no", "yes", "no", "", "First"),
				new Coupon(2, "Bag deal", 3f, "2/1/2027", "2/28/2027", "yes", "no", "weekly", "Monday", "Bags") });
		// The bulk write's amount for id 1 replaces the earlier one.
		assertEquals(7f, table.getAmount(1), 0f);
		assertEquals("2/1/2027", table.getValidFrom(2));
		assertEquals("2/28/2027", table.getValidTo(2));
		// Each text getter for id 2 expects a distinct value, so a mixed-up column fails.
		assertEquals("yes", table.getItemOnly(2));
		assertEquals("no", table.getGenPurpose(2));
		assertEquals("weekly", table.getRepeats(2));
		assertEquals("Monday", table.getRepeatsOn(2));
		assertEquals("Bags", table.getSummary(2));
		table.deleteAllData();
		assertEquals("", table.getDescription(2));
	}

	@Test
	public void taxTypeTable() {
		TaxTypeTable table = new TaxTypeTable(app);
		table.addEditItemInfo(new TaxType(1, "State", 6f, 0f, "no", 0f, 0f));
		table.addEditItemInfo(new TaxType(1, "County", 7f, 0f, "no", 0f, 0f));
		assertEquals("County", table.getDescription(1));
		table.addEditItemInfoBulk(new TaxType[] { new TaxType(1, "City", 8f, 0f, "no", 0f, 0f),
				new TaxType(2, "Luxury", 9f, 2f, "yes", 100f, 500f) });
		assertEquals("City", table.getDescription(1));
		assertEquals(9f, table.getTaxRate1(2), 0f);
		assertEquals(2f, table.getTaxRate2(2), 0f);
		assertEquals("yes", table.getDependent(2));
		assertEquals(100f, table.getMinTaxable(2), 0f);
		assertEquals(500f, table.getMinTaxable2(2), 0f);
		table.deleteAllData();
		assertEquals("", table.getDescription(2));
	}

	@Test
	public void employeeTable() {
		EmployeeTable table = new EmployeeTable(app);
		table.addEditItemInfo(new Employee(1, "Ann Lee", "ann", "x1", "u1", "clerk"));
		// Only the user name changes, so the edit is seen on that field alone.
		table.addEditItemInfo(new Employee(1, "Ann Lee", "annl", "x1", "u1", "clerk"));
		assertEquals("annl", table.getUserName(1));
		table.addEditItemInfoBulk(new Employee[] { new Employee(1, "Ann Lee", "ann.lee", "x1", "u1", "clerk"),
				new Employee(2, "Bo Park", "bo", "x2", "u2", "manager") });
		assertEquals("ann.lee", table.getUserName(1));
		// The remaining getters are checked on the row added by the bulk write.
		assertEquals("Bo Park", table.getEmpName(2));
		assertEquals("x2", table.getUserPassword(2));
		assertEquals("u2", table.getUserId(2));
		assertEquals("manager", table.getUserRoll(2));
		table.deleteAllData();
		assertEquals("", table.getEmpName(2));
	}

	@Test
	public void inventoryTable() {
		InventoryTable table = new InventoryTable(app);
		table.addEditItemInfo("A1", "Pen", 12, "1/5/2027", "111");
		// Constants.recAddorEditVal is a shared static: 1 after an add, 2 after an edit.
		assertEquals(1, Constants.recAddorEditVal);
		table.addEditItemInfo("A1", "Pen", 15, "1/6/2027", "111");
		assertEquals(2, Constants.recAddorEditVal);
		table.addEditItemInfo("B2", "Pad", 3, "1/6/2027", "222");
		// Pairs of name and quantity as strings, in insertion order; A1's 12 became 15, replaced
		// rather than summed.
		assertArrayEquals(new String[][] { { "Pen", "15" }, { "Pad", "3" } }, table.getItemAndQtyData());
		// An id is matched as it is: "A_" is a new item, not a pattern that edits A1.
		table.addEditItemInfo("A_", "Ink", 1, "1/6/2027", "333");
		assertArrayEquals(new String[][] { { "Pen", "15" }, { "Pad", "3" }, { "Ink", "1" } }, table.getItemAndQtyData());
		table.deleteAllData();
		// An empty table gives null, not an empty array.
		assertNull(table.getItemAndQtyData());
	}
}
