/*
 * Declares persistence operations for menu relation records, including removal of every relation
 * tied to one menu.
 */
package xx.tream.basepaltform.service;

import java.util.Map;

import xx.tream.basepaltform.model.MenuRelation;

public interface MenuRelationService {

    long save(MenuRelation menuRelation);

    void update(MenuRelation menuRelation);

    void delete(long id);

    Map<String,Object> find(long id);
    // 通过菜单id删除菜单关联数据
    void deleteByMenuId(Long menuId);
}
