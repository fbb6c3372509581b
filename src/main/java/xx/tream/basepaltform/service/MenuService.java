/*
 * Declares the menu operations: save returning the new id, update, delete, lookup by id and a
 * paged query.
 */
package xx.tream.basepaltform.service;

import java.util.Map;

import xx.tream.basepaltform.model.Menu;
import xx.tream.basepaltform.model.PageList;

public interface MenuService {

    long save(Menu menu);

    void update(Menu menu);

    void delete(long id);

    Map<String,Object> find(long id);

    PageList queryByMap(Map<String,Object> params,Integer start,Integer rows);
}
