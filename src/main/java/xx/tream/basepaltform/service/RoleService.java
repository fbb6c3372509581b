/*
 * Declares role operations: save returning the new id, update, delete, lookup by id, a paged query
 * and a full list.
 */
package xx.tream.basepaltform.service;

import java.util.List;
import java.util.Map;

import xx.tream.basepaltform.model.PageList;
import xx.tream.basepaltform.model.Role;

public interface RoleService {

    long save(Role role);

    void update(Role role);

    void delete(long id);

    Map<String,Object> find(long id);

    PageList queryByMap(Map<String,Object> params,Integer start,Integer rows);

    List<Map<String, Object>> queryList();
}
