/*
 * Maps one tb_rolemenu row, which grants one menu to one role.
 */
package xx.tream.basepaltform.model;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 角色菜单关联 实体类
 * 字段顺序即 DaoUtil 组装 sql 的顺序，主键放在第一位
 */
@Table(name = "tb_rolemenu")
public class RoleMenu {

    @Id
    @Column(name = "id")
    private Long id;

    /**
     * ServiceTest expects deleteByRoleId to remove all grants for the role, so its users lose
     * those menu codes at once.
     */
    @Column(name = "roleId")
    private Long roleId;

    @Column(name = "menuId")
    private Long menuId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getRoleId() {
        return roleId;
    }

    public void setRoleId(Long roleId) {
        this.roleId = roleId;
    }

    public Long getMenuId() {
        return menuId;
    }

    public void setMenuId(Long menuId) {
        this.menuId = menuId;
    }
}
