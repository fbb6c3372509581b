/*
 * Menu persistence on top of DaoUtil: writes go through the entity's annotations, and reads use
 * fixed SQL on tb_menu returning rows as maps.
 */
package xx.tream.basepaltform.service;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import xx.tream.basepaltform.dao.DaoUtil;
import xx.tream.basepaltform.model.PageList;
import xx.tream.basepaltform.model.Menu;

/**
 * 菜单 实现类
 */
@Service
public class MenuServiceImpl implements MenuService {

    @Autowired
    private DaoUtil dao;

    @Override
    public long save(Menu menu) {
        // Unboxes the generated key that dao.save returns as an Object.
        return (long) dao.save(menu);
    }

    @Override
    public void update(Menu menu) {
        dao.update(menu);
    }

    @Override
    public void delete(long id) {
        dao.delete(Menu.class, id);
    }

    @Override
    public Map<String, Object> find(long id) {
        String sql = "select * from tb_menu where id = ? ";
        // ServiceTest expects EmptyResultDataAccessException here when no row has this id.
        return dao.queryForMap(sql, new Object[]{id});
    }

    @Override
    public PageList queryByMap(Map<String, Object> map, Integer start, Integer rows) {
        // 分页查询数据
        return dao.findObjectByPageList("select * from tb_menu ", start, rows);
    }
}
