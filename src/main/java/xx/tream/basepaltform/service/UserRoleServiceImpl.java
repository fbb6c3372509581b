/*
 * Persists user-to-role links through DaoUtil's entity mapping and clears all of a user's links
 * with a DELETE on tb_userrole.
 */
package xx.tream.basepaltform.service;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import xx.tream.basepaltform.dao.DaoUtil;
import xx.tream.basepaltform.model.UserRole;

@Service
public class UserRoleServiceImpl implements UserRoleService {

    @Autowired
    private DaoUtil dao;

    @Override
    public long save(UserRole userRole) {
        return (long) dao.save(userRole);
    }

    @Override
    public void update(UserRole userRole) {
        dao.update(userRole);
    }

    @Override
    public void deleteByUserId(long userId) {
        // userId is a primitive long, so the appended text is always a plain number.
        String sql = new StringBuilder("delete from tb_userrole where userid =  ").append(userId).toString();
        // Resolves to JdbcTemplate.update(String) rather than DaoUtil.update(Object), because
        // String is the more specific parameter type.
        dao.update(sql);
    }
}
