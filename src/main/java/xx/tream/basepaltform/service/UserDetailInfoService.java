/*
 * Declares user detail operations: save returning the new id, update, delete, lookup by id and a
 * paged query taking filter parameters.
 */
package xx.tream.basepaltform.service;

import java.util.Map;

import xx.tream.basepaltform.model.PageList;
import xx.tream.basepaltform.model.UserDetailInfo;

public interface UserDetailInfoService {

    long save(UserDetailInfo userDetailInfo);

    void update(UserDetailInfo userDetailInfo);

    void delete(long id);

    Map<String,Object> find(long id);

    PageList queryByMap(Map<String,Object> params,Integer start,Integer rows);
}
