/*
 * User-detail persistence on top of DaoUtil, using the same pattern as the role and menu services:
 * annotated writes and fixed SQL reads on tb_userdetailinfo.
 */
package xx.tream.basepaltform.service;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import xx.tream.basepaltform.dao.DaoUtil;
import xx.tream.basepaltform.model.PageList;
import xx.tream.basepaltform.model.UserDetailInfo;

/**
 * 用户详细信息 实现类
 */
@Service
public class UserDetailInfoServiceImpl implements UserDetailInfoService {

    @Autowired
    private DaoUtil dao;

    @Override
    public long save(UserDetailInfo userDetailInfo) {
        // Unboxes the generated key; ServiceTest copies it into the entity before calling update.
        return (long) dao.save(userDetailInfo);
    }

    @Override
    public void update(UserDetailInfo userDetailInfo) {
        // DaoUtil locates the row by the @Id field, so the id must be set before this call.
        dao.update(userDetailInfo);
    }

    @Override
    public void delete(long id) {
        dao.delete(UserDetailInfo.class, id);
    }

    @Override
    public Map<String, Object> find(long id) {
        String sql = "select * from tb_userdetailinfo where id = ? ";
        // ServiceTest expects EmptyResultDataAccessException when no row has this id.
        return dao.queryForMap(sql, new Object[]{id});
    }

    @Override
    public PageList queryByMap(Map<String, Object> map, Integer start, Integer rows) {
        // 分页查询数据
        return dao.findObjectByPageList("select * from tb_userdetailinfo ", start, rows);
    }
}
