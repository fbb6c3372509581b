/*
 * Declares user account operations: writes, lookups by id, name or role, password login, paged and
 * full listings, and per-user permission lookups by menu code or url, alongside the set of all
 * menu urls.
 */
package xx.tream.basepaltform.service;

import java.util.List;
import java.util.Map;

import xx.tream.basepaltform.model.PageList;
import xx.tream.basepaltform.model.User;

public interface UserService {

    long save(User user);

    void update(User user);

    void delete(long id);

    Map<String,Object> find(long id);

    Map<String,Object> findByUserName(String userName);

    Map<String,Object> login(String userName,String password);

    PageList queryByMap(Map<String,Object> params,Integer start,Integer rows);

    List<Map<String,Object>> queryByRoleId(Long roleId);

    List<Map<String,Object>> queryList();

    Map<String, Object> queryUserMenuCode(Long userId);

    Map<String, Object> queryUserMenuUrl(Long userId);

    List<Map<String,Object>> queryUserRole(Long userId);

    List<Map<String, Object>> queryBySendMail();

    Map<String,Object> queryAllURL();
}
