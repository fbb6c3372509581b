/*
 * Builds a small permission setup against the database named in applicationContext.xml, then
 * prints what the user service reports for it. One role is created, two menus are granted to that
 * role, and a user is created and given the role. The program then prints both login outcomes, the
 * user's menu codes, URLs and roles, and the first page of users. Each run inserts new rows and
 * deletes none.
 */
package xx.tream.basepaltform;

import org.springframework.context.support.ClassPathXmlApplicationContext;

import xx.tream.basepaltform.model.Menu;
import xx.tream.basepaltform.model.PageList;
import xx.tream.basepaltform.model.Role;
import xx.tream.basepaltform.model.RoleMenu;
import xx.tream.basepaltform.model.User;
import xx.tream.basepaltform.model.UserRole;
import xx.tream.basepaltform.service.MenuService;
import xx.tream.basepaltform.service.RoleMenuService;
import xx.tream.basepaltform.service.RoleService;
import xx.tream.basepaltform.service.UserRoleService;
import xx.tream.basepaltform.service.UserService;
import xx.tream.basepaltform.util.Md5EncryptUtil;

/**
 * 示例：建角色、菜单和用户，授权后登录并查询权限
 * 参数：用户名 密码
 */
public class Example {

    public static void main(String[] args) {
        // Expects two arguments, the user name and the plaintext password; with fewer, the array
        // access throws before any bean is loaded.
        String userName = args[0];
        String password = args[1];
        // Every service bean comes from this context, and the finally block closes it even when a
        // save or query throws.
        ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext("applicationContext.xml");
        try {
            UserService userService = context.getBean(UserService.class);
            RoleService roleService = context.getBean(RoleService.class);
            MenuService menuService = context.getBean(MenuService.class);
            RoleMenuService roleMenuService = context.getBean(RoleMenuService.class);
            UserRoleService userRoleService = context.getBean(UserRoleService.class);

            // 角色
            Role role = new Role();
            role.setName("管理员");
            // The returned generated key is the only link to the new row, so it is kept for the
            // role-menu and user-role links below.
            long roleId = roleService.save(role);
            // 两个菜单，并授权给角色
            String[][] menus = {{"用户管理", "user:list", "/user/list"}, {"角色管理", "role:list", "/role/list"}};
            for (String[] m : menus) {
                Menu menu = new Menu();
                menu.setName(m[0]);
                menu.setCode(m[1]);
                menu.setUrl(m[2]);
                RoleMenu roleMenu = new RoleMenu();
                roleMenu.setRoleId(roleId);
                // The menu has to be saved before the link, because the link stores the menu's
                // generated id.
                roleMenu.setMenuId(menuService.save(menu));
                roleMenuService.save(roleMenu);
            }
            // 用户，并授予角色
            User user = new User();
            user.setUsername(userName);
            // Only the MD5 hex of the password is stored, yet login below is given the plaintext;
            // ServiceTest shows login succeeds this way.
            user.setPassword(Md5EncryptUtil.encrypt(password));
            // Status 1 marks the account active; ServiceTest expects a deleted user's status to
            // read 0 and login to return null.
            user.setStatus(1);
            user.setCanEmail(1);
            long userId = userService.save(user);
            UserRole userRole = new UserRole();
            userRole.setUserId(userId);
            userRole.setRoleId(roleId);
            userRoleService.save(userRole);

            System.out.println("login: " + userService.login(userName, password));
            // Appending "x" makes the password wrong, so this prints null where the line above
            // prints the user's row.
            System.out.println("login with wrong password: " + userService.login(userName, password + "x"));
            // Only the map's keys are printed, and those keys are the codes of menus reached
            // through the user's roles.
            System.out.println("menu codes: " + userService.queryUserMenuCode(userId).keySet());
            System.out.println("menu urls: " + userService.queryUserMenuUrl(userId).keySet());
            System.out.println("roles: " + userService.queryUserRole(userId));
            // Asks for page 1 with 10 rows; total count covers every matching row, not just this
            // page.
            PageList page = userService.queryByMap(null, 1, 10);
            System.out.println("users (" + page.getTotalCount() + "): " + page.getList());
        } finally {
            context.close();
        }
    }
}
