/*
 * Handles menu relation rows: save, update and delete go through DaoUtil's annotation mapping of
 * MenuRelation, while find and deleteByMenuId run fixed SQL on tb_menurelation.
 */
package xx.tream.basepaltform.service;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import xx.tream.basepaltform.dao.DaoUtil;
import xx.tream.basepaltform.model.MenuRelation;

@Service
public class MenuRelationServiceIml implements MenuRelationService {

    @Autowired
    private DaoUtil dao;

    @Override
    public long save(MenuRelation menuRelation) {
        // (long) unboxes the generated key, which must be a Long.
        return (long) dao.save(menuRelation);
    }

    @Override
    public void update(MenuRelation menuRelation) {
        dao.update(menuRelation);
    }

    @Override
    public void delete(long id) {
        dao.delete(MenuRelation.class, id);
    }

    @Override
    public Map<String, Object> find(long id) {
        String sql = "select * from tb_menurelation where id = ? ";
        // Spring's queryForMap expects exactly one row and throws
        // IncorrectResultSizeDataAccessException for zero or several.
        return dao.queryForMap(sql, new Object[]{id});
    }

    @Override
    public void deleteByMenuId(Long menuId) {
        String sql = "DELETE FROM tb_menurelation WHERE menuid =?";
        // Removes every relation of the menu, however many rows match.
        dao.update(sql, new Object[]{menuId});
    }

}
