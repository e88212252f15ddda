package jp.selrerex.msteam.domain.repository;

/**
 * ビジネスチャットの要求(RoboSpice)
 */
public interface MSTRepository {
}
