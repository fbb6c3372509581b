/*
 * Role persistence on top of DaoUtil: writes are built from the Role annotations, and reads are
 * fixed SQL on tb_role, returned as column-name maps.
 */
package xx.tream.basepaltform.service;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import xx.tream.basepaltform.dao.DaoUtil;
import xx.tream.basepaltform.model.PageList;
import xx.tream.basepaltform.model.Role;

/**
 * 角色 实现类
 */
@Service
public class RoleServiceImpl implements RoleService {

    @Autowired
    private DaoUtil dao;

    @Override
    public long save(Role role) {
        // Returns the generated key; callers need it because the Role passed in is not read back
        // here.
        return (long) dao.save(role);
    }

    @Override
    public void update(Role role) {
        dao.update(role);
    }

    @Override
    public void delete(long id) {
        // ServiceTest expects a real row delete, so a later find throws
        // EmptyResultDataAccessException.
        dao.delete(Role.class, id);
    }

    @Override
    public Map<String, Object> find(long id) {
        String sql = "select * from tb_role where id = ? ";
        return dao.queryForMap(sql, new Object[]{id});
    }

    @Override
    public PageList queryByMap(Map<String, Object> map, Integer start, Integer rows) {
        // 分页查询数据
        return dao.findObjectByPageList("select * from tb_role ", start, rows);
    }

    @Override
    public List<Map<String, Object>> queryList() {
        String sql = "select * from tb_role ";
        // Returns every role in one list, with no paging.
        return dao.queryForList(sql);
    }
}
