/*
 * Holds one instance of each of five login agents in a fixed order and looks them up.
 * getSuggestAgent walks the list in insertion order and returns the first agent whose canLogin is
 * true, so the order of the constructor's add calls sets priority. Each typed getter scans the
 * same list for the first instance of its class.
 */
package com.norrano.icare.user.auth.agent;

import java.util.ArrayList;
import java.util.List;

public class AgentFactory {

    // 来源
    private List<BaseAgent> mAgents = new ArrayList<>();

    public AgentFactory() {
        // 密码登录
        mAgents.add(new PasswordAgent());
        // 支付宝登录
        mAgents.add(new AlipayAgent());
        // 微信登录
        mAgents.add(new WechatAgent());
        // 短信验证码登录
        mAgents.add(new SmsCodeAgent());
        // 邮箱登录
        mAgents.add(new EmailCodeAgent());
    }

    /**
     * 获取最优登录方式
     *
     * @return
     */
    public BaseAgent getSuggestAgent() {
        // Example: with no saved password but a filled SMS agent, the password agent fails
        // canLogin and is skipped, and the loop returns the SMS code agent if the two agents
        // between them also fail canLogin.
        for (BaseAgent agent : mAgents) {
            if (agent.canLogin()) {
                return agent;
            }
        }
        // Returned when no agent has enough data to log in, so callers must handle null.
        return null;
    }

    /**
     * 获取登录方式PasswordAgent
     *
     * @return
     */
    public PasswordAgent getPasswordAgent() {
        // Uses instanceof, so a subclass of PasswordAgent would also match. Null is returned only
        // if the list lacks the type, which the constructor rules out.
        for (BaseAgent agent : mAgents) {
            if (agent instanceof PasswordAgent) {
                return (PasswordAgent) agent;
            }
        }

        return null;
    }

    public SmsCodeAgent getSmsCodeAgent() {
        for (BaseAgent agent : mAgents) {
            if (agent instanceof SmsCodeAgent) {
                return (SmsCodeAgent) agent;
            }
        }
        return null;
    }

    public WechatAgent getWechatAgent() {
        for (BaseAgent agent : mAgents) {
            if (agent instanceof WechatAgent) {
                return (WechatAgent) agent;
            }
        }
        return null;
    }

    public AlipayAgent getAlipayAgent() {
        for (BaseAgent agent : mAgents) {
            if (agent instanceof AlipayAgent) {
                return (AlipayAgent) agent;
            }
        }
        return null;
    }

    public EmailCodeAgent getEmailVerifyAgent() {
        for (BaseAgent agent : mAgents) {
            if (agent instanceof EmailCodeAgent) {
                return (EmailCodeAgent) agent;
            }
        }
        return null;
    }

}
