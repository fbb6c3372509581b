/*
 * Maps one tb_userrole row, which gives one role to one user.
 */
package xx.tream.basepaltform.model;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 用户角色关联 实体类
 * 字段顺序即 DaoUtil 组装 sql 的顺序，主键放在第一位
 */
@Table(name = "tb_userrole")
public class UserRole {

    @Id
    @Column(name = "id")
    private Long id;

    /**
     * ServiceTest expects deleteByUserId to remove all of this user's role links, leaving
     * queryUserRole empty.
     */
    @Column(name = "userId")
    private Long userId;

    @Column(name = "roleId")
    private Long roleId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getRoleId() {
        return roleId;
    }

    public void setRoleId(Long roleId) {
        this.roleId = roleId;
    }
}
