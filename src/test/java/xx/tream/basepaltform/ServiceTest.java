/*
 * Tests each service through the beans wired from applicationContext.xml against the real
 * database. One context is shared across the class. Before each test, all seven tables are emptied
 * so counts and orderings start from nothing. Small helpers create users, roles and menus and link
 * them, returning the generated keys the tests chain together, and assertGone checks that a row
 * was really deleted. The assertions record what the services return: a soft delete for users and
 * hard deletes elsewhere, filtering by status and canEmail, and permissions resolved through
 * user-role and role-menu links.
 */
package xx.tream.basepaltform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.dao.EmptyResultDataAccessException;

import xx.tream.basepaltform.dao.DaoUtil;
import xx.tream.basepaltform.model.Menu;
import xx.tream.basepaltform.model.MenuRelation;
import xx.tream.basepaltform.model.PageList;
import xx.tream.basepaltform.model.Role;
import xx.tream.basepaltform.model.RoleMenu;
import xx.tream.basepaltform.model.User;
import xx.tream.basepaltform.model.UserDetailInfo;
import xx.tream.basepaltform.model.UserRole;
import xx.tream.basepaltform.service.MenuRelationService;
import xx.tream.basepaltform.service.MenuService;
import xx.tream.basepaltform.service.RoleMenuService;
import xx.tream.basepaltform.service.RoleService;
import xx.tream.basepaltform.service.UserDetailInfoService;
import xx.tream.basepaltform.service.UserRoleService;
import xx.tream.basepaltform.service.UserService;
import xx.tream.basepaltform.util.Md5EncryptUtil;

/**
 * 每个业务一个测试：经 applicationContext.xml 装配的 service 访问 MariaDB
 */
public class ServiceTest {

    private static ClassPathXmlApplicationContext context;
    private static UserService userService;
    private static RoleService roleService;
    private static MenuService menuService;
    private static MenuRelationService menuRelationService;
    private static RoleMenuService roleMenuService;
    private static UserRoleService userRoleService;
    private static UserDetailInfoService userDetailInfoService;

    @BeforeClass
    public static void start() {
        // Loaded once per class rather than per test; the @Before method handles isolation between
        // tests by clearing data.
        context = new ClassPathXmlApplicationContext("applicationContext.xml");
        userService = context.getBean(UserService.class);
        roleService = context.getBean(RoleService.class);
        menuService = context.getBean(MenuService.class);
        menuRelationService = context.getBean(MenuRelationService.class);
        roleMenuService = context.getBean(RoleMenuService.class);
        userRoleService = context.getBean(UserRoleService.class);
        userDetailInfoService = context.getBean(UserDetailInfoService.class);
    }

    @AfterClass
    public static void stop() {
        context.close();
    }

    @Before
    public void clear() {
        // Table names are fixed literals, and each delete runs as raw SQL through dao.update.
        // Every table is cleared, link tables included, so no old grants leak into the permission
        // assertions.
        DaoUtil dao = context.getBean(DaoUtil.class);
        for (String table : new String[]{"tb_user", "tb_role", "tb_userrole", "tb_menu",
                "tb_rolemenu", "tb_menurelation", "tb_userdetailinfo"}) {
            dao.update("delete from " + table);
        }
    }

    /**
     * Stores the MD5 of password, just as the example program does, so login can later be called
     * with the plaintext. status and canEmail are the two flags the user list queries filter on.
     */
    private long user(String name, String password, int status, int canEmail) {
        User user = new User();
        user.setUsername(name);
        user.setPassword(Md5EncryptUtil.encrypt(password));
        user.setStatus(status);
        user.setCanEmail(canEmail);
        return userService.save(user);
    }

    private long role(String name) {
        Role role = new Role();
        role.setName(name);
        return roleService.save(role);
    }

    /**
     * Uses code as both the name and the code, and "/" + code as the url, so menu("m1") yields
     * code m1 and url /m1.
     */
    private long menu(String code) {
        Menu menu = new Menu();
        menu.setName(code);
        menu.setCode(code);
        menu.setUrl("/" + code);
        return menuService.save(menu);
    }

    /**
     * Gives the role to the user by inserting a user-role link row.
     */
    private void grantUser(long userId, long roleId) {
        UserRole userRole = new UserRole();
        userRole.setUserId(userId);
        userRole.setRoleId(roleId);
        userRoleService.save(userRole);
    }

    /**
     * Grants the menu to the role by inserting a role-menu link row.
     */
    private void grantRole(long roleId, long menuId) {
        RoleMenu roleMenu = new RoleMenu();
        roleMenu.setRoleId(roleId);
        roleMenu.setMenuId(menuId);
        roleMenuService.save(roleMenu);
    }

    /**
     * The find has to throw EmptyResultDataAccessException. If it returns normally, the
     * AssertionError is raised, and it passes through the catch because that catch handles only
     * the empty-result exception.
     */
    private static void assertGone(Runnable find) {
        try {
            find.run();
            throw new AssertionError("row still there");
        } catch (EmptyResultDataAccessException e) {
            // 已删除
        }
    }

    @Test
    public void md5() {
        // Pins the digest of a fixed input, so any change to the encoding or hex formatting fails
        // here.
        assertEquals("e10adc3949ba59abbe56e057f20f883e", Md5EncryptUtil.encrypt("123456"));
    }

    @Test
    public void users() {
        long id = user("tom", "pw", 1, 0);
        // find returns a column-name map, and findByUserName returns the same row looked up by
        // name.
        assertEquals("tom", userService.find(id).get("username"));
        assertEquals(id, ((Number) userService.findByUserName("tom").get("id")).longValue());
        grantUser(id, role("admin"));
        // After the user is given a role, find also returns the role's name under roleName.
        assertEquals("admin", userService.find(id).get("roleName"));

        // The update object has no password or canEmail set; the test only checks that email
        // changes.
        User user = new User();
        user.setId(id);
        user.setUsername("tom");
        user.setEmail("tom@example.com");
        user.setStatus(1);
        userService.update(user);
        assertEquals("tom@example.com", userService.find(id).get("email"));
        userService.delete(id);
        // After delete the row can still be found, with status 0; the user service marks the row
        // rather than removing it.
        assertEquals(0, userService.find(id).get("status"));
    }

    @Test
    public void login() {
        long id = user("tom", "secret", 1, 0);
        // login is given the plaintext and returns the user's row, whose id matches the saved
        // user.
        assertEquals(id, ((Number) userService.login("tom", "secret").get("id")).longValue());
        assertNull(userService.login("tom", "wrong"));
        userService.delete(id);
        // After the soft delete, the correct password returns null as well.
        assertNull(userService.login("tom", "secret"));
    }

    @Test
    public void userLists() {
        // Fixture: users a, b and c are active; d has status 0; a and c, plus the inactive d, have
        // canEmail 1; only a has the role.
        long roleId = role("staff");
        long a = user("a", "pw", 1, 1);
        user("b", "pw", 1, 0);
        user("c", "pw", 1, 1);
        user("d", "pw", 0, 1);
        grantUser(a, roleId);

        // Only the 3 active users are counted, since d is skipped. With page 2 of size 2, only the
        // third active user, c, is on the page.
        PageList page = userService.queryByMap(null, 2, 2);
        assertEquals(3, page.getTotalCount());
        assertEquals(1, page.getList().size());
        assertEquals("c", page.getList().get(0).get("username"));

        List<Map<String, Object>> all = userService.queryList();
        assertEquals(3, all.size());
        // queryList also leaves d out, and its first row, a, carries the joined roleName.
        assertEquals("staff", all.get(0).get("roleName"));
        List<Map<String, Object>> byRole = userService.queryByRoleId(roleId);
        assertEquals(1, byRole.size());
        assertEquals("a", byRole.get(0).get("username"));

        List<Map<String, Object>> mail = userService.queryBySendMail();
        // d has canEmail 1 but status 0, so only a and c qualify, returned in that order.
        assertEquals(2, mail.size());
        assertEquals("a", mail.get(0).get("username"));
        assertEquals("c", mail.get(1).get("username"));
    }

    @Test
    public void permissions() {
        long roleId = role("admin");
        grantRole(roleId, menu("m1"));
        grantRole(roleId, menu("m2"));
        // m3 is saved but never granted, so it must not show up in the user's codes or urls.
        menu("m3");
        long userId = user("tom", "pw", 1, 0);
        grantUser(userId, roleId);

        assertEquals(new HashSet<>(Arrays.asList("m1", "m2")), userService.queryUserMenuCode(userId).keySet());
        assertEquals(new HashSet<>(Arrays.asList("/m1", "/m2")), userService.queryUserMenuUrl(userId).keySet());
        // queryUserRole returns one row per role the user holds, each with roleName.
        assertEquals("admin", userService.queryUserRole(userId).get(0).get("roleName"));
        // queryAllURL covers every menu, whether granted or not, which is why m3's url appears
        // here.
        assertEquals(new HashSet<>(Arrays.asList("/m1", "/m2", "/m3")), userService.queryAllURL().keySet());
    }

    @Test
    public void roles() {
        long id = role("admin");
        role("guest");
        Role role = new Role();
        role.setId(id);
        role.setName("root");
        roleService.update(role);
        // find reads the updated name from the same id.
        assertEquals("root", roleService.find(id).get("name"));
        assertEquals(2, roleService.queryList().size());
        // A total of 2 shows both roles are counted even though only one page was asked for.
        assertEquals(2, roleService.queryByMap(null, 1, 10).getTotalCount());
        roleService.delete(id);
        // Roles are removed outright, unlike users, so find has to throw.
        assertGone(() -> roleService.find(id));
    }

    @Test
    public void menus() {
        long id = menu("m1");
        Menu menu = new Menu();
        menu.setId(id);
        menu.setCode("m1");
        menu.setUrl("/new");
        menuService.update(menu);
        assertEquals("/new", menuService.find(id).get("url"));
        // The table holds just this one menu after the clear, so index 0 is that menu.
        assertEquals("m1", menuService.queryByMap(null, 1, 10).getList().get(0).get("code"));
        menuService.delete(id);
        assertGone(() -> menuService.find(id));
    }

    @Test
    public void menuRelations() {
        // The same object is saved twice, with menuId changed in between, to make two rows; only
        // the key returned by each save tells them apart.
        MenuRelation relation = new MenuRelation();
        relation.setMenuId(1L);
        relation.setParentId(2L);
        long id = menuRelationService.save(relation);
        relation.setMenuId(3L);
        long other = menuRelationService.save(relation);
        // The second row's stored menuId is 3, the value set before that save.
        assertEquals(3L, menuRelationService.find(other).get("menuId"));

        // The second row's key is set on the object so the update hits that row and not the first.
        relation.setId(other);
        relation.setParentId(4L);
        menuRelationService.update(relation);
        assertEquals(4L, menuRelationService.find(other).get("parentId"));

        // Only the first row has menuId 1, so this removes it and keeps the other, which is then
        // removed by id.
        menuRelationService.deleteByMenuId(1L);
        assertGone(() -> menuRelationService.find(id));
        menuRelationService.delete(other);
        assertGone(() -> menuRelationService.find(other));
    }

    @Test
    public void roleMenuGrants() {
        long roleId = role("admin");
        grantRole(roleId, menu("m1"));
        long userId = user("tom", "pw", 1, 0);
        grantUser(userId, roleId);
        // The map maps each code to itself, so get returns the code while the grant exists.
        assertEquals("m1", userService.queryUserMenuCode(userId).get("m1"));
        roleMenuService.deleteByRoleId(roleId);
        // Removing the role's grants removes m1 from the user's codes without touching the
        // user-role link, because codes are read through the live links.
        assertNull(userService.queryUserMenuCode(userId).get("m1"));
    }

    @Test
    public void userRoleGrants() {
        long userId = user("tom", "pw", 1, 0);
        grantUser(userId, role("admin"));
        assertEquals(1, userService.queryUserRole(userId).size());
        // Removes every role link for the user, leaving queryUserRole empty.
        userRoleService.deleteByUserId(userId);
        assertTrue(userService.queryUserRole(userId).isEmpty());
    }

    @Test
    public void userDetailInfo() {
        UserDetailInfo info = new UserDetailInfo();
        info.setUserId(1L);
        info.setRealName("张三");
        long id = userDetailInfoService.save(info);
        info.setId(id);
        info.setPhone("13800000000");
        // The id copied back from save is what lets this update find the row.
        userDetailInfoService.update(info);
        assertEquals("13800000000", userDetailInfoService.find(id).get("phone"));
        // After the clear this is the only row, so page 1 starts with it.
        assertEquals("张三", userDetailInfoService.queryByMap(null, 1, 10).getList().get(0).get("realName"));
        userDetailInfoService.delete(id);
        assertGone(() -> userDetailInfoService.find(id));
    }
}
