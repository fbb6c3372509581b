/*
 * Serves user data through DaoUtil: entity writes use its reflective save and update, and every
 * read is hand-written SQL over tb_user joined to tb_userrole, tb_role, tb_rolemenu and tb_menu.
 * Users are not physically deleted: status 1 marks an active user, delete sets it to 0, and the
 * login, listing and mail queries filter on status = 1. Single-user lookups return the first row
 * or null, while the permission lookups return a map whose keys equal their values, empty when
 * nothing matches.
 */
package xx.tream.basepaltform.service;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import xx.tream.basepaltform.dao.DaoUtil;
import xx.tream.basepaltform.model.PageList;
import xx.tream.basepaltform.model.User;
import xx.tream.basepaltform.util.Md5EncryptUtil;

/**
 * 用户 实现类
 */
@Service
public class UserServiceImpl implements UserService{

    @Autowired
    private DaoUtil dao;

    @Override
    public long save(User user) {
        return (long) dao.save(user);
    }

    @Override
    public void update(User user) {
        dao.update(user);
    }

    @Override
    public void delete(long id) {
        // This is a soft delete: the row stays, and login and the listing queries skip it because
        // they require status = 1.
        String sql = "update tb_user set status = 0 where id = ? ";
        dao.update(sql, new Object[]{id});
    }

    @Override
    public Map<String, Object> find(long id) {
        String sql = "SELECT u.*,ur.roleId,r.name roleName FROM tb_user u left join tb_userrole ur on u.id = ur.userId " +
                "left join tb_role r on ur.roleId = r.id WHERE u.id = ? ";
        // A user with several roles yields one row per role; only the first row is kept.
        List<Map<String, Object>> list = dao.queryForList(sql, new Object[]{id});
        if(list != null && list.size()>0){
            return list.get(0);
        }else{
            return null;
        }

    }

    @Override
    public Map<String, Object> findByUserName(String userName) {
        // Sorting by status descending puts an active row ahead of deleted ones with the same user
        // name.
        String sql = "SELECT * FROM tb_user WHERE username = ? order by status desc ";
        List<Map<String, Object>> list = dao.queryForList(sql, new Object[]{userName});
        if(list != null && list.size()>0){
            return list.get(0);
        }else{
            return null;
        }
    }

    @Override
    public Map<String, Object> login(String userName, String password) {
        String sql = "SELECT * FROM tb_user u WHERE u.username = ? and u.password = ? and u.status = 1 ";
        // The stored password is compared with Md5EncryptUtil.encrypt(password), so the column
        // must hold values produced by the same helper.
        List<Map<String, Object>> list = dao.queryForList(sql, new Object[]{userName, Md5EncryptUtil.encrypt(password)});
        if(list != null && list.size()>0){
            return list.get(0);
        }else{
            return null;
        }
    }


    @Override
    public PageList queryByMap(Map<String, Object> map, Integer start, Integer rows) {
        StringBuffer sql =  new StringBuffer(100);
        // No arguments are passed, so the derived count query select count(*) from  TB_USER WHERE
        // STATUS =1 needs none either.
        sql.append("select * from tb_user where status =1  ");
        // 分页查询数据
        return dao.findObjectByPageList(sql.toString(), start, rows);
    }

    @Override
    public List<Map<String, Object>> queryByRoleId(Long roleId) {
        // The WHERE on ur.roleid drops users without a matching link, so the LEFT JOIN behaves as
        // an inner join here.
        String sql = "SELECT u.* FROM tb_user u LEFT JOIN tb_userrole ur ON u.id = ur.userId WHERE ur.roleid = ? ";
        return dao.queryForList(sql, new Object[]{roleId});
    }

    @Override
    public List<Map<String, Object>> queryList() {
        // Users without a role still appear, with null roleId and roleName; users with several
        // roles appear once per role.
        String sql = "select u.*,r.id roleId,r.name roleName from tb_user u left join tb_userrole ur " +
                "on u.id = ur.userId left join tb_role r on ur.roleId = r.id " +
                "where u.status =1 ";
        return dao.queryForList(sql);
    }
    /**
     * 通过用户 id 查询所有的权限
     * @param userId
     * @return
     */
    @Override
    public Map<String, Object> queryUserMenuCode(Long userId) {
        StringBuffer sql = new StringBuffer(100);
        // Gathers codes across all of the user's roles. DISTINCT removes codes shared between
        // roles, and a role with no menus adds a null code, which becomes a null key.
        sql.append("SELECT DISTINCT m.code FROM tb_userrole ur ")
                .append("LEFT JOIN tb_rolemenu rm ON ur.roleId = rm.roleId ")
                .append("LEFT JOIN tb_menu m ON rm.menuId = m.id ")
                .append("where ur.userId = ? ");
        // Keys and values hold the same code, so callers can test a permission with containsKey;
        // the map is returned empty, not null, when nothing matches.
        Map<String, Object> map = new HashMap<>();
        List<Map<String, Object>> list =  dao.queryForList(sql.toString(),new Object[]{userId});
        if(list != null && list.size()>0){
            for (Map<String, Object> m : list) {
                // 特殊处理，重新处理 map 数据样式
                map.put((String) m.get("code"), m.get("code"));
            }
            return map;
        }else{
            return map;
        }

    }
    /**
     * 通过用户 id 查询所有的权限
     * @param userId
     * @return
     */
    @Override
    public Map<String, Object> queryUserMenuUrl(Long userId) {
        StringBuffer sql = new StringBuffer(100);
        // Runs the same lookup as queryUserMenuCode, but collects menu urls instead of codes.
        sql.append("SELECT DISTINCT m.url FROM tb_userrole ur ")
                .append("LEFT JOIN tb_rolemenu rm ON ur.roleId = rm.roleId ")
                .append("LEFT JOIN tb_menu m ON rm.menuId = m.id ")
                .append("where ur.userId = ? ");
        Map<String, Object> map = new HashMap<>();
        List<Map<String, Object>> list =  dao.queryForList(sql.toString(),new Object[]{userId});
        if(list != null && list.size()>0){
            for (Map<String, Object> m : list) {
                // 特殊处理，重新处理 map 数据样式
                map.put((String) m.get("url"), m.get("url"));
            }
            return map;
        }else{
            return map;
        }

    }

    @Override
    public List<Map<String, Object>> queryUserRole(Long userId) {
        // Returns one row per role linked to the user.
        String sql = "SELECT r.id roleId ,r.name roleName FROM tb_userrole ur LEFT JOIN tb_role r ON ur.roleId = r.id WHERE userId = ? ";
        return dao.queryForList(sql,new Object[]{userId});
    }

    @Override
    public List<Map<String, Object>> queryBySendMail() {
        // Only active users with canEmail = 1 are returned.
        String sql = "select * from tb_user where canEmail = 1 and status = 1 ";
        return dao.queryForList(sql);
    }

    @Override
    public Map<String, Object> queryAllURL() {
        // Builds the full url set in the same key-equals-value shape as queryUserMenuUrl, so the
        // two maps can be compared key by key.
        String sql = "select DISTINCT m.url FROM tb_menu  m ";
        List<Map<String, Object>> list =  dao.queryForList(sql);
        // 查询系统所有的url
        Map<String,Object> allUrlMap = new HashMap<>();
        if(list != null && list.size()>0){
            for (Map<String, Object> m : list) {
                allUrlMap.put((String) m.get("url"), m.get("url"));
            }
            return allUrlMap;
        }else{
            return allUrlMap;
        }
    }

}
