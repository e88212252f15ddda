package jp.selrerex.msteam.domain.repository;

/**
 * メンバーの要求(RoboSpice)
 */
public interface MemberRepository {
}
