/*
 * Persists role-to-menu links through DaoUtil's entity mapping and removes all links of a role
 * with one DELETE on tb_roleMenu.
 */
package xx.tream.basepaltform.service;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import xx.tream.basepaltform.dao.DaoUtil;
import xx.tream.basepaltform.model.RoleMenu;

@Service
public class RoleMenuServiceImpl implements RoleMenuService{

    @Autowired
    private DaoUtil dao;

    @Override
    public long save(RoleMenu roleMenu) {
        return (long) dao.save(roleMenu);
    }

    @Override
    public void update(RoleMenu roleMenu) {
        dao.update(roleMenu);
    }

    @Override
    public void deleteByRoleId(Long roleId) {
        String sql = "delete from tb_roleMenu where roleId = ?";
        // Resolves to JdbcTemplate.update(String, Object...), binding roleId to the single
        // placeholder.
        dao.update(sql, new Object[]{roleId});
    }
}
