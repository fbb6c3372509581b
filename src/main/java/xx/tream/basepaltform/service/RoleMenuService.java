/*
 * Declares writes for role-to-menu links, plus removal of all links of one role.
 */
package xx.tream.basepaltform.service;

import xx.tream.basepaltform.model.RoleMenu;

public interface RoleMenuService {

    long save(RoleMenu roleMenu);

    void update(RoleMenu roleMenu);

    void deleteByRoleId(Long roleId);
}
